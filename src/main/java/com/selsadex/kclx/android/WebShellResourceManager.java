/*
 * Holds the device resources behind the bridge: sensor and location listeners, the notification
 * service, an SMS broadcast receiver, open file handles, the progress dialog handler and the
 * camera used as a torch. init creates them in one fixed order and destory tears them down,
 * starting with the open files; finalize also calls destory. System services and the receiver go
 * through the application context held statically, while dialogs, notifications and files use the
 * activity passed to each call.
 */
package com.selsadex.kclx.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Telephony;

import com.selsadex.kcl.orm.Entity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The resource manager
 * 
 */
public final class WebShellResourceManager {
	/**
	 * Extra on the notification's launch intent that carries the page URL to the activity it
	 * opens.
	 */
	public static final String NOTIFICATION_CALLBACK_KEY = "WebShellJSInterfaceNotificationCallback";

	private final static Context context = AndroidApplication.getContext();

	private SensorManager senserManager;
	private WebShellSensorListener sensorListener;
	private LocationManager locationManager;
	private String locationProvider;
	private WebShellLocationListener locationListener;
	private NotificationManager notificationManager;
	private WebShellMessageReceiver messageReceiver;

	/**
	 * file use HashMap<file-name, object>
	 */
	private HashMap<String, Object> fileInstances;

	/**
	 * flash light camera
	 */
	@SuppressWarnings("deprecation")
	private Camera camera;
	/**
	 * Kept so flashOff can switch the same parameters to off before releasing the camera.
	 */
	@SuppressWarnings("deprecation")
	private Camera.Parameters cameraParameters;
	
	/**
	 * Asynchronous progress dialog
	 */
	private WebShellProgressDialog progressDialog;

	private void initProgressDialog() {
		this.progressDialog = new WebShellProgressDialog();
	}

	private void destroyProgressDialog() {
		this.progressDialog = null;
	}

	/**
	 * Registers one listener for every sensor at game rate, and getSensorState reads that
	 * listener's result.
	 */
	private void initSensor() {
		this.senserManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (this.senserManager != null) {
			this.sensorListener = new WebShellSensorListener();
			for (Sensor sensor : this.senserManager.getSensorList(Sensor.TYPE_ALL)) {
				this.senserManager.registerListener(this.sensorListener, sensor,
						SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	private void destorySensor() {
		if (this.senserManager != null) {
			if (this.sensorListener != null) {
				this.senserManager.unregisterListener(this.sensorListener);
			}
			this.senserManager = null;
			this.sensorListener = null;
		}
	}

	/**
	 * Prefers an enabled GPS provider, then network, then passive. Updates arrive no more often
	 * than every 30000 ms (3000 * 10) or every 10 metres of movement.
	 */
	private void initLocation() {
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (this.locationManager != null) {
			List<String> providerList = this.locationManager
					.getProviders(true);
			if (providerList.contains(LocationManager.GPS_PROVIDER)) {
				this.locationProvider = LocationManager.GPS_PROVIDER;
			} else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
				this.locationProvider = LocationManager.NETWORK_PROVIDER;
			} else if (providerList.contains(LocationManager.PASSIVE_PROVIDER)) {
				this.locationProvider = LocationManager.PASSIVE_PROVIDER;
			}
			this.locationListener = new WebShellLocationListener();
			this.locationManager.requestLocationUpdates(this.locationProvider,
					3000 * 10, 10, this.locationListener);
		}
	}

	private void destoryLocation() {
		if (this.locationManager != null) {
			if (this.locationListener != null) {
				this.locationManager.removeUpdates(this.locationListener);
			}
			this.locationProvider = null;
			this.locationManager = null;
			this.locationListener = null;
		}
	}

	private void initNotificationManager() {
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void destoryNotificationManager() {
		if (this.notificationManager != null) {
			this.notificationManager = null;
		}
	}

	/**
	 * Listens for received SMS broadcasts; getShortMessage reads the receiver's results.
	 */
	private void initMessageReceiver() {
		this.messageReceiver = new WebShellMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		context.registerReceiver(this.messageReceiver, filter);
	}

	private void destoryMessageReceiver() {
		if (this.messageReceiver != null) {
			context.unregisterReceiver(this.messageReceiver);
		}
	}

	private void initFileInstances() {
		this.fileInstances = new HashMap<String, Object>();
	}

	/**
	 * An IOException from one close is ignored so the remaining handles still get closed.
	 * Afterwards the map is set to null.
	 */
	private void destroyFileInstances() {
		Iterator<Map.Entry<String, Object>> itor = this.fileInstances.entrySet()
				.iterator();
		while (itor.hasNext()) {
			Map.Entry<String, Object> entry = itor.next();
			try {
				Object value = entry.getValue();
				if (value instanceof Closeable) {
					((Closeable) value).close();
				}
			} catch (IOException e) {
			}
		}
		this.fileInstances = null;
	}

	@Override
	public void finalize() {
		this.destory();
	}

	/**
	 * Must run before the getters and file methods, which return null or use these fields.
	 */
	public void init() {
		this.initProgressDialog();
		this.initSensor();
		this.initLocation();
		this.initNotificationManager();
		this.initMessageReceiver();
		this.initFileInstances();
	}

	public void destory() {
		this.destroyFileInstances();
		this.destoryMessageReceiver();
		this.destoryNotificationManager();
		this.destoryLocation();
		this.destorySensor();
		this.destroyProgressDialog();
	}

	public void showProgressDialog(Activity activity, int style, String title, String message) {
		this.progressDialog.showDialog(activity, style, title, message);
	}

	public void hideProgressDialog() {
		this.progressDialog.hideDialog();
	}

	/**
	 * Opens the camera only if none is held, so a repeated flashOn keeps the torch already lit.
	 */
	@SuppressWarnings("deprecation")
	public void flashOn() {
		if (this.camera == null) {
			this.camera = Camera.open();
			this.cameraParameters = this.camera.getParameters();
			this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			this.camera.setParameters(this.cameraParameters);
		}
	}

	@SuppressWarnings("deprecation")
	public void flashOff() {
		if (this.camera != null) {
			this.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			this.camera.setParameters(this.cameraParameters);
			this.camera.release();
			this.camera = null;
		}
	}

	public Entity getSensorState() {
		return this.sensorListener == null ? null : this.sensorListener
				.getResult();
	}

	/**
	 * Checks the last known GPS, then network, then passive fix, and falls back to the listener's
	 * latest location. Returns null before init.
	 */
	public Location getLocation() {
		if (this.locationManager != null && this.locationListener != null) {
			Location result = null;
			if (result == null) {
				result = this.locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (result == null) {
				result = this.locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (result == null) {
				result = this.locationManager
						.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			}
			if (result == null) {
				result = this.locationListener.getLocation();
			}
			return result;
		}
		return null;
	}

	/**
	 * Nothing is posted when the notification service is missing. The id is used as the request
	 * code, which keeps each notification's pending intent separate.
	 */
	public void addNotification(Activity activity, int id, String url,
			String text, String title, String content) {
		if (this.notificationManager != null) {
			Intent intent = new Intent(activity, activity.getClass());
			intent.putExtra(NOTIFICATION_CALLBACK_KEY, url);
			PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			Notification notification = new Notification();
			notification.tickerText = text;
			notification.when = System.currentTimeMillis();
			notification.defaults = Notification.DEFAULT_ALL;
			// The builder branch replaces the object built above, so the ticker text and defaults
			// apply only on older releases. On those releases the content is set by reflection; if
			// that fails, the error is printed and the notification is still posted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				notification = new Notification.Builder(activity)
						.setAutoCancel(true)
						.setContentTitle(title)
						.setContentText(content)
						.setContentIntent(pendingIntent)
						.setSmallIcon(android.R.drawable.ic_menu_info_details)
						.setWhen(System.currentTimeMillis()).build();
			} else {
				@SuppressWarnings("rawtypes")
				Class notificationClass = notification.getClass();
				try {
					notification.icon = android.R.drawable.ic_menu_info_details;
					@SuppressWarnings("unchecked")
					Method method = notificationClass.getDeclaredMethod(
							"setLatestEventInfo", Context.class,
							CharSequence.class, CharSequence.class,
							PendingIntent.class);
					method.invoke(notification, activity, title, content,
							pendingIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.notificationManager.notify(id, notification);
		}
	}

	public void removeNotification(int id) {
		if (this.notificationManager != null) {
			this.notificationManager.cancel(id);
		}
	}

	/**
	 * Returns null when no receiver has been set up.
	 */
	public Entity[] getShortMessage() {
		return this.messageReceiver == null ? null : this.messageReceiver
				.getAndClearResults();
	}

	/**
	 * Files live in the app's private storage, and "output" mode replaces any existing content.
	 * Other methods store nothing, and the result is always null.
	 */
	public String openFile(Activity activity, String method, String file)
			throws FileNotFoundException {
		if ("input".equals(method)) {
			FileInputStream in = activity.openFileInput(file);
			// reader
			InputStreamReader inputStreamReader = new InputStreamReader(in);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			this.fileInstances.put(file, bufferedReader);
		} else if ("output".equals(method)) {
			FileOutputStream out = activity.openFileOutput(file,
					Context.MODE_PRIVATE);
			// writer
			OutputStreamWriter streamWriter = new OutputStreamWriter(out);
			BufferedWriter bufferedWriter = new BufferedWriter(streamWriter);
			this.fileInstances.put(file, bufferedWriter);
		}
		return null;
	}

	public boolean existFile(String file) {
		return this.fileInstances.containsKey(file);
	}

	public String readFile(String file) throws IOException {
		BufferedReader reader = (BufferedReader) this.fileInstances
				.get(file);
		return reader.readLine();
	}

	public void writeFile(String file, String data) throws IOException {
		BufferedWriter writer = (BufferedWriter) this.fileInstances
				.get(file);
		writer.write(data);
	}

	/**
	 * Returns false when the name has no open handle.
	 */
	public boolean closeFile(String file) throws IOException {
		Object instance = this.fileInstances.remove(file);
		if (instance instanceof Closeable) {
			((Closeable) instance).close();
			return true;
		} else {
			return false;
		}
	}
}
