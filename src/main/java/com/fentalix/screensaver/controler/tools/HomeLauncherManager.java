/*
 * Lazily created singleton linking the app to the device's Home screen. Construction keeps the
 * application context, opens the "save_launch" preferences and starts a HomeListener whose events
 * reach a HomeEventRelay, which calls the ChangeListeners kept in the listeners map by event name.
 * Static helpers scale an image to the display height and set it as the wallpaper, and report
 * whether the default Home activity belongs to a package. Objects made with the public no-argument
 * constructor have null listeners and context, so their instance methods need getInstance's object
 * instead.
 */
package com.fentalix.screensaver.controler.tools;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.WindowManager;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeLauncherManager {

	private static HomeLauncherManager instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private HomeListener homeListener;

	/**
	 * Event name mapped to an ArrayList of ChangeListener; HomeEventRelay reads it directly.
	 */
	HashMap listeners;
	/**
	 * The application context, not the one passed in.
	 */
	Context context;

	public HomeLauncherManager() {
	}

	private HomeLauncherManager(Context context) {
		listeners = new HashMap();
		this.context = context.getApplicationContext();
		prefs = context.getSharedPreferences("save_launch",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		isHomePackage(this.context, this.context.getPackageName());
		homeListener = new HomeListener(context);
		homeListener.setHomeEventListener(new HomeEventRelay(this));
		homeListener.startListen();
	}

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static HomeLauncherManager getInstance(Context context) {
		if (instance == null) {
			instance = new HomeLauncherManager(context);
		}

		return instance;
	}

	/**
	 * Decodes the image at the wallpaper's resource path, scales it so its height equals the
	 * display height with the aspect ratio kept, and sets it as the system wallpaper; nothing
	 * happens when decoding gives null.
	 */
	public static void setWallpaper(ScreenWallpaper screenWallpaper,Context context)
			throws IOException {
		Bitmap image = ConvertUtils.decodeFile(screenWallpaper.getResourcePath(), -1, -1);
		if (null == image) {
			return;
		}
		
		float orignalheight = image.getHeight();
	    float orignalwidth = image.getWidth();
	    float rate_height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		// Example: a 1000x500 image on a display 1920 high gives transwidth 1920/500*1000 = 3840,
		// so scaleWidth = 3840/1000 = 3.84 and scaleHeight = 1920/500 = 3.84.
		float transwidth =  ((rate_height/orignalheight) * orignalwidth);
		int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		int width = image.getWidth();

		// calculate the scale
		float scaleWidth = ((float) (int)transwidth) / width;
		float scaleHeight = ((float) height) / image.getHeight();
			
		// createa matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width,
		image.getHeight(), matrix, true);
		
		WallpaperManager wm = WallpaperManager.getInstance(context);
		// The desired size uses the same truncated width and the display height as the resized
		// bitmap.
		wm.suggestDesiredDimensions((int)transwidth, (int)rate_height);
		wm.setBitmap(resizedBitmap);
	}

	/**
	 * Resolves the MAIN/HOME intent to the activity the system would start and checks whether its
	 * package name contains packageName as a substring, so "com.a" matches "com.a.launcher". Any
	 * exception, including a null ResolveInfo when nothing resolves, gives false.
	 */
	public static boolean isHomePackage(Context context, String packageName) {
		boolean ishome;
		PackageManager pm = context.getPackageManager();
		Intent intent1 = new Intent("android.intent.action.MAIN");
		intent1.addCategory("android.intent.category.HOME");
		ResolveInfo resInfo = pm.resolveActivity(intent1, 0);

		try {
			String currentHomePackage = resInfo.activityInfo.applicationInfo.packageName;
			if (currentHomePackage.contains(packageName))
				ishome = true;
			else
				ishome = false;
		} catch (Exception e) {
			ishome = false;
		}
		return ishome;
	}

	/**
	 * Returns "" when the key is absent; the prefs field is refetched on each call.
	 */
	public final String getPreference(String key) {
		prefs = context.getSharedPreferences("save_launch",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	/**
	 * Sets LaunchOperateActivity's component state to ENABLED without killing the app process.
	 */
	public final void disableLaunchActivity() {
		PackageManager pm = context.getPackageManager();
		ComponentName cn = new ComponentName(this.context,LaunchOperateActivity.class);
		pm.setComponentEnabledSetting(cn,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	/**
	 * Creates the event's list on first use; adding the same listener twice makes it get called
	 * twice.
	 */
	public final void addListener(String event, ChangeListener listener) {

		if (listeners.get(event) == null) {
			listeners.put(event, new ArrayList());
		}
		ArrayList ListenerList = (ArrayList) listeners.get(event);
		ListenerList.add(listener);
	}

	/**
	 * commit() writes synchronously and blocks until the value is stored.
	 */
	public final void savePreference(String event, String value) {
		prefs = context.getSharedPreferences("save_launch",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putString(event, value);
		prefsEditor.commit();
	}

	/**
	 * Removes one occurrence; an event with no list yet throws NullPointerException.
	 */
	public final void removeListener(String event, ChangeListener listener) {
		ArrayList ListenerList = (ArrayList) listeners.get(event);
		ListenerList.remove(listener);
	}

	public final boolean isHomeLauncher() {
		return isHomePackage(context, context.getPackageName());
	}

}
