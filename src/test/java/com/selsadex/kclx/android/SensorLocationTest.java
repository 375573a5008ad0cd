/*
 * Adds a light sensor and an accelerometer to the application's SensorManager, builds the Shell,
 * then pushes one event to each sensor's listeners and reads the values back through
 * getSensorState. It then simulates a GPS fix, reads it through getLocationState, and checks that
 * the latitude is also cached in the "WebShell" preferences.
 */
package com.selsadex.kclx.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import com.selsadex.kcl.util.NameValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Alone in its JVM: the shell's resource manager binds the device managers of the first app. */
@RunWith(RobolectricTestRunner.class)
public class SensorLocationTest {
    @Test
    public void sensorEventAndLocationReachThePage() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Both sensors exist before the Shell starts; the events sent below reach only listeners
        // registered on them.
        shadowOf(sensors).addSensor(light);
        shadowOf(sensors).addSensor(accelerometer);
        Shell shell = new Shell();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] { 42f }).build(), light);
        // The accelerometer values are x=1, y=2 and z=9.8; only z is checked, as accelerationZ.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 1f, 2f, 9.8f }).build(), accelerometer);
        NameValue state = (NameValue) shell.ok("getSensorState", "{}");
        assertEquals(42.0, state.get("luminosity"));
        // 42f widens to exactly 42.0, but 9.8f widens to about 9.800000190734863, so z needs a
        // tolerance of 1e-5.
        assertEquals(9.8, (Double) state.get("accelerationZ"), 1e-5);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        location.setAltitude(35);
        // The simulated fix goes to the listeners registered on the application's LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        NameValue where = (NameValue) shell.ok("getLocationState", "{}");
        assertEquals(48.85, where.get("latitude"));
        assertEquals(2.35, where.get("longitude"));
        assertEquals(35.0, where.get("altitude"));
        // The cache holds a float, so it is compared with 48.85f; the default of 0 would mean
        // nothing was cached.
        assertEquals(48.85f, shell.activity.getSharedPreferences("WebShell", Context.MODE_PRIVATE).getFloat("LocationLatitudeCache", 0), 0);
    }
}
