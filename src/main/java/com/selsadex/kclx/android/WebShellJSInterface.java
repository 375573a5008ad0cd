/*
 * Exposes device features to JavaScript running in a web view: each public method reads named
 * arguments from an IModel and either returns an Entity, an array of them or a string, or performs
 * a side effect. Almost every call goes through the activity, wrapper, listener or resource
 * manager stored by register, so register must come first, and unregister clears them again.
 * Sensors, location, notifications, received messages, progress dialogs, the flash and open file
 * handles are delegated to WebShellResourceManager. The interface itself owns the one MediaPlayer
 * that all the audio methods share. The "WebShell" preferences hold both the cached location and
 * the key/value parameters.
 */
package com.selsadex.kclx.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.selsadex.kcl.UnimplementedException;
import com.selsadex.kcl.mvc.IModel;
import com.selsadex.kcl.orm.Entity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * WebShell JS bridge
 * 
 */
public class WebShellJSInterface {

	/**
	 * Set by register and set back to null by unregister, so any method that uses them needs a
	 * registered bridge.
	 */
	private Activity activity = null;
	private IWebViewWrapper wrapper = null;
	private IWebShellListener listener = null;
	private WebShellResourceManager resourceManager = null;

	/**
	 * media player
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * Only stores the references; it does not call init on the resource manager.
	 */
	public void register(Activity activity, IWebViewWrapper wrapper, IWebShellListener listener, WebShellResourceManager webShellResourceManager)
			throws WebViewJSBridgeException {
		this.activity = activity;
		this.wrapper = wrapper;
		this.listener = listener;
		this.resourceManager = webShellResourceManager;
	}

	/**
	 * Stops and releases the shared media player before dropping the references set by register.
	 */
	public void unregister() throws WebViewJSBridgeException {
		this.mediaPlayer.stop();
		this.mediaPlayer.release();
		this.activity = null;
		this.wrapper = null;
		this.listener = null;
		this.resourceManager = null;
	}

	/**
	 * Level 0 logs as debug, 1 as info, 2 as warning and 3 as error, all under the KCLX_ANDROID
	 * tag; any other level logs nothing.
	 */
	public void printLog(IModel model) throws WebViewJSBridgeException {
		int level = model.getInteger("level");
		String text = model.getString("text");
		switch (level) {
		case 0: {
			Log.d("KCLX_ANDROID", text);
			break;
		}
		case 1: {
			Log.i("KCLX_ANDROID", text);
			break;
		}
		case 2: {
			Log.w("KCLX_ANDROID", text);
			break;
		}
		case 3: {
			Log.e("KCLX_ANDROID", text);
			break;
		}
		}
	}

	/**
	 * Method 0 gives one 100 ms buzz. Method 1 plays the pattern wait 0, vibrate 200, pause 500,
	 * vibrate 200 ms once, because repeat index -1 means no repeat. Other values do nothing.
	 */
	public void vibrate(IModel model) throws WebViewJSBridgeException {
		int method = model.getInteger("method");
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (method == 0) {
			vib.vibrate(100);
		} else if (method == 1) {
			vib.vibrate(new long[] { 0, 200, 500, 200 }, -1);
		}
	}

	public void flashOn(IModel model) {
		this.resourceManager.flashOn();
	}

	public void flashOff(IModel model) {
		this.resourceManager.flashOff();
	}

	/**
	 * Fixed values that do not depend on the model.
	 */
	public Entity getBridgeInfo(IModel model) {
		Entity entity = new Entity();
		entity.set("platform", "Android");
		entity.set("platformVersion", "4.2.2");
		entity.set("bridgeVersion", "1.0.0");
		return entity;
	}

	/**
	 * Combines the device values from AndroidApplication's SystemInfo with this package's name,
	 * version and install/update times. If the package lookup fails, the entity is returned
	 * without the package keys.
	 */
	public Entity getSystemInfo(IModel model) {
		Entity entity = new Entity();
		SystemInfo systemInfo = AndroidApplication.getSystemInfo();
		entity.set("screenWidth", systemInfo.screenWidth);
		entity.set("screenHeight", systemInfo.screenHeight);
		entity.set("totalMemory", systemInfo.totalMemory);
		entity.set("availableMemory", systemInfo.availableMemory);
		entity.set("IMEI", systemInfo.IMEI);
		entity.set("IESI", systemInfo.IESI);
		entity.set("model", systemInfo.model);
		entity.set("brand", systemInfo.brand);
		entity.set("number", systemInfo.number);
		entity.set("wifiIP", systemInfo.wifiIP);
		entity.set("wifiMac", systemInfo.wifiMac);
		entity.set("wifiSSID", systemInfo.wifiSSID);
		try {
			PackageManager pm = this.activity.getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.activity.getPackageName(), 0);
			entity.set("packageUnionId", info.packageName);
			entity.set("appVersionName", info.versionName);
			entity.set("appVersionCode", info.versionCode);
			entity.set("firstInstallTime", info.firstInstallTime);
			entity.set("lastUpdateTime", info.lastUpdateTime);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Returns an empty entity when there is no connectivity service or no active network.
	 */
	public Entity getNetworkInfo(IModel model) {
		Entity result = new Entity();
		ConnectivityManager connectionManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectionManager != null) {
			NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				result.set("isAvailable", networkInfo.isAvailable());
				result.set("isConnected", networkInfo.isConnected());
				result.set("isFailover", networkInfo.isFailover());
				result.set("isRoaming", networkInfo.isRoaming());
			}
		}
		return result;
	}

	public void showTipDialog(IModel model) {
		int speed = model.getInteger("duration");
		String text = model.getString("text");
		// A "duration" of 0 selects the short toast, and any other value the long one.
		int duration = speed == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
		Toast.makeText(this.activity, text, duration).show();
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through a button, and every button reports
	 * to the page's callback function. Type 0 adds one button, type 1 adds positive and negative
	 * buttons, and any other type adds none.
	 */
	public void showAlertDialog(IModel model) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		WebShellJSInterfaceAlertDialogListener listener = new WebShellJSInterfaceAlertDialogListener(model.getString("callback"), this.wrapper);
		dialog.setCancelable(false);
		dialog.setTitle(model.getString("title"));
		dialog.setMessage(model.getString("message"));
		int type = model.getInteger("type");
		if (type == 0) {
			dialog.setPositiveButton(model.getString("buttonText"), listener);
		} else if (type == 1) {
			dialog.setPositiveButton(model.getString("buttonText1"), listener);
			dialog.setNegativeButton(model.getString("buttonText2"), listener);
		}
		dialog.show();
	}

	public void toggleProgressDialog(IModel model) {
		// State 0 hides the dialog and state 1 shows it, with the style read through getRange with
		// bounds 0 and 1; other states do nothing.
		int state = model.getInteger("state");
		if (state == 0) {
			this.resourceManager.hideProgressDialog();
		} else if (state == 1) {
			int style = model.getRange("style", 0, 1);
			String title = model.getString("title");
			String message = model.getString("message");
			this.resourceManager.showProgressDialog(this.activity, style, title, message);
		}
	}

	public Entity getSensorState(IModel model) {
		return resourceManager.getSensorState();
	}

	public Entity getLocationState(IModel model) {
		// Returns an empty entity when the resource manager has no location. Otherwise the page
		// gets full doubles, while the cached copy keeps only float precision.
		Entity entity = new Entity();
		Location location = this.resourceManager.getLocation();
		if (location != null) {
			// cache location
			SharedPreferences cache = this.activity.getSharedPreferences("WebShell", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = cache.edit();
			editor.putFloat("LocationAltitudeCache", (float) location.getAltitude());
			editor.putFloat("LocationLatitudeCache", (float) location.getLatitude());
			editor.putFloat("LocationLongitudeCache", (float) location.getLongitude());
			// commit writes the preferences synchronously before the values are returned.
			editor.commit();
			entity.set("altitude", location.getAltitude());
			entity.set("latitude", location.getLatitude());
			entity.set("longitude", location.getLongitude());
		}
		return entity;
	}

	@AndroidOnly
	public void addNotification(IModel model) {
		// The id serves as both the pending intent request code and the notification id, so
		// removeNotification with the same id cancels this notification.
		int id = model.getInteger("id");
		String url = model.getString("url");
		String text = model.getString("text");
		String title = model.getString("title");
		String content = model.getString("content");
		this.resourceManager.addNotification(this.activity, id, url, text, title, content);
	}

	@AndroidOnly
	public void removeNotification(IModel model) {
		int id = model.getInteger("id");
		this.resourceManager.removeNotification(id);
	}

	public Entity[] getShortMessage(IModel model) {
		return this.resourceManager.getShortMessage();
	}

	/**
	 * No sent or delivery intents are passed, so the page gets no result for the send.
	 */
	public void sendShortMessage(IModel model) {
		String phone = model.getString("phone");
		String message = model.getString("message");
		SmsManager manager = SmsManager.getDefault();
		manager.sendTextMessage(phone, "", message, null, null);
	}

	/**
	 * Handles are keyed by file name: opening a name that is already open throws. The method must
	 * be "input" or "output", and it decides whether readFile or writeFile may later be used on
	 * that name.
	 */
	public void openfile(IModel model) throws FileNotFoundException {
		String file = model.getString("file");
		String method = model.getString("method");
		if (this.resourceManager.existFile(file)) {
			throw new WebViewJSBridgeException("File handle has already exist.");
		} else if ("input".equals(method) || "output".equals(method)) {
			this.resourceManager.openFile(this.activity, method, file);
		} else {
			throw new WebViewJSBridgeException("Unsupported method.");
		}
	}

	/**
	 * Returns the next line without its terminator, or null at end of file, so the page reads one
	 * line per call. The handle must have been opened with "input".
	 */
	public String readFile(IModel model) throws IOException {
		String file = model.getString("file");
		if (!this.resourceManager.existFile(file)) {
			throw new WebViewJSBridgeException("File handle does not exist.");
		}
		return this.resourceManager.readFile(file);
	}

	/**
	 * Writes the data as given, with no newline added, through a buffered writer. The text reaches
	 * the file when the writer flushes or when closeFile closes it.
	 */
	public void writeFile(IModel model) throws IOException {
		String file = model.getString("file");
		String data = model.getString("data");
		if (!this.resourceManager.existFile(file)) {
			throw new WebViewJSBridgeException("File handle does not exist.");
		}
		this.resourceManager.writeFile(file, data);
	}

	/**
	 * Closing removes the handle, so the same name can be opened again.
	 */
	public void closeFile(IModel model) throws IOException {
		String file = model.getString("file");
		if (!this.resourceManager.existFile(file)) {
			throw new WebViewJSBridgeException("File handle does not exist.");
		}
		this.resourceManager.closeFile(file);
	}

	/**
	 * Values share the "WebShell" preferences with the location cache, so a parameter named like a
	 * cache key would collide with it.
	 */
	public void setParameter(IModel model) {
		String key = model.getString("name");
		String value = model.getString("value");
		SharedPreferences cache = this.activity.getSharedPreferences("WebShell", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cache.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getParameter(IModel model) {
		String key = model.getString("name");
		SharedPreferences cache = this.activity.getSharedPreferences("WebShell", Context.MODE_PRIVATE);
		// A name that was never set returns the empty string passed as default.
		return cache.getString(key, "");
	}

	/**
	 * Yields one entity per phone row, so a contact with several numbers appears once per number.
	 */
	public Entity[] getContacts(IModel model) {
		List<Entity> entities = new ArrayList<Entity>();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		Cursor cursor = this.activity.getContentResolver().query(uri, null, null, null, null);
		while (cursor.moveToNext()) {
			Entity entity = new Entity();
			entity.set("displayName", cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
			entity.set("phoneNumber", cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
			entities.add(entity);
		}
		cursor.close();
		return entities.toArray(new Entity[entities.size()]);
	}

	/**
	 * The path is resolved under external storage. The new player is prepared before the old one
	 * is stopped and released, so if loading fails the current player stays in place and the cause
	 * is wrapped in WebViewJSBridgeException.
	 */
	public void loadAudioResource(IModel model) {
		String file = model.getString("file");
		try {
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(new File(Environment.getExternalStorageDirectory(), file).getPath());
			mp.prepare();
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = mp;
		} catch (Exception e) {
			throw new WebViewJSBridgeException("Could not load media player resource.", e);
		}
	}

	/**
	 * Each key is optional and applied only if present. Position is in milliseconds, and the one
	 * volume value is used for both left and right channels.
	 */
	public void setAudioState(IModel model) {
		if (model.containsKey("position")) {
			this.mediaPlayer.seekTo(model.getInteger("position"));
		}
		if (model.containsKey("volume")) {
			this.mediaPlayer.setVolume(model.getFloat("volume"), model.getFloat("volume"));
		}
		if (model.containsKey("looping")) {
			this.mediaPlayer.setLooping(model.getBoolean("looping"));
		}
	}

	public Entity getAudioState(IModel model) {
		Entity entity = new Entity();
		// Duration and position are in milliseconds, as MediaPlayer reports them.
		entity.set("duration", this.mediaPlayer.getDuration());
		entity.set("position", this.mediaPlayer.getCurrentPosition());
		entity.set("looping", this.mediaPlayer.isLooping());
		entity.set("playing", this.mediaPlayer.isPlaying());
		return entity;
	}

	public void playAudio(IModel model) {
		this.mediaPlayer.start();
	}

	public void pauseAudio(IModel model) {
		this.mediaPlayer.pause();
	}

	public void stopAudio(IModel model) {
		// After a stop, MediaPlayer must be prepared again before it can start. loadAudioResource
		// does this by building a new prepared player.
		this.mediaPlayer.stop();
	}

	@AndroidOnly
	public void setMenu(IModel model) {
		throw new UnimplementedException();
	}

	@AndroidOnly
	public void quitApp(IModel model) {
		ManagedActivity.getActivityHolder().removeAndFinishAllActivities();
	}

	public void openNewWebShell2(IModel model) {
		String path = model.getString("path");
		this.listener.openNewWebShell(path);
	}

	public void openNewWebShell(IModel model) {
		String name = model.getString("path");
		this.listener.openNewWebShell("file:///android_asset/" + name + ".html");
	}

	public void closeWebShell(IModel model) {
		// The step count is handed to the listener unchanged.
		int step = model.getInteger("step");
		this.listener.closeWebShells(step);
	}

}
