/*
 * Gathers the latest readings from the accelerometer, magnetic field, orientation and light
 * sensors into one Entity. onSensorChanged overwrites the stored value for the sensor type each
 * event comes from. getResult reads every stored value at call time, adds degree conversions, and
 * computes a yaw, pitch and roll from the accelerometer and magnetic readings. Readings arrive
 * only for sensors this listener is registered with, and the others stay at zero.
 */
package com.selsadex.kclx.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.selsadex.kcl.orm.Entity;

public class WebShellSensorListener implements SensorEventListener {
    private float luminosity;
    private float[] acceleration;
    private float[] orientation;
    private float[] geomagnetic;

    /**
     * Every getResult call reuses this one Entity, so each call overwrites its keys and all
     * callers share the same object.
     */
    private Entity result;

    public WebShellSensorListener() {
        result = new Entity();

        // Zero-filled arrays let getResult read elements 0 to 2 before any event has arrived.
        acceleration = new float[3];
        orientation = new float[3];
        geomagnetic = new float[3];
    }

    public Entity getResult() {
        result.set("sensor", "all"); // 设置该数据来自哪个传感器

        result.set("luminosity", luminosity);
        result.set("accelerationX", acceleration[0]);
        result.set("accelerationY", acceleration[1]);
        result.set("accelerationZ", acceleration[2]);

        result.set("orientationZ", orientation[0]);
        result.set("orientationX", orientation[1]);
        result.set("orientationY", orientation[2]);

        result.set("geomagneticXArc", geomagnetic[0]);
        result.set("geomagneticYArc", geomagnetic[1]);
        result.set("geomagneticZArc", geomagnetic[2]);

        result.set("geomagneticXDeg", Math.toDegrees(geomagnetic[0]));
        result.set("geomagneticYDeg", Math.toDegrees(geomagnetic[1]));
        result.set("geomagneticZDeg", Math.toDegrees(geomagnetic[2]));

        float[] R = new float[9];
        float[] orientationNew = new float[3];

        // The rotation matrix is built from the gravity and geomagnetic vectors; the inclination
        // matrix is not needed, so null is passed for it.
        SensorManager.getRotationMatrix(R, null, acceleration, geomagnetic);
        SensorManager.getOrientation(R, orientationNew);

        // 注：SensorManager.getOrientation(R, orientation);方法返回的数据是弧度表示，分别对应yaw,pitch,roll
        //    弧度值经过Math.toDegrees方法转换为角度值

        result.set("orientationZArc", orientationNew[0]);
        result.set("orientationXArc", orientationNew[1]);
        result.set("orientationYArc", orientationNew[2]);

        result.set("orientationZDeg", Math.toDegrees(orientationNew[0]));
        result.set("orientationXDeg", Math.toDegrees(orientationNew[1]));
        result.set("orientationYDeg", Math.toDegrees(orientationNew[2]));

        return result;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: // 加速传感器返回的是x,y,z三方向的加速度
                // The values are copied because the framework may reuse the event and its values
                // array after this callback returns.
                acceleration = event.values.clone();
                break;

            case Sensor.TYPE_MAGNETIC_FIELD: // 磁场传感器返回的是x,y,z三方向的磁场值
                geomagnetic = event.values.clone();
                break;

            case Sensor.TYPE_ORIENTATION: // 方向传感器
                orientation = event.values.clone();
                break;

            case Sensor.TYPE_LIGHT: // 光线感应传感器
                luminosity = event.values[0];
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
