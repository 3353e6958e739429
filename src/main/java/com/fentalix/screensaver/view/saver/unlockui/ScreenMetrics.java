/*
 * Converts between design coordinates and pixels using the static designWidth and designHeight,
 * and reads the display size in physical pixels.
 */
package com.fentalix.screensaver.view.saver.unlockui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public final class ScreenMetrics {
	public static int designWidth = 480;
	public static int designHeight = 854;

	public static int scaleWidth(int value) {
		return designWidth * value / 480;
	}

	public static int scaleHeight(int value) {
		// Int math multiplies before dividing: with designHeight 854, scaleHeight(100) is 85400 /
		// 800 = 106, with the fraction dropped.
		return designHeight * value / 800;
	}

	public static int unscaleWidth(int value) {
		return value * 480 / designWidth;
	}

	public static int unscaleHeight(int value) {
		// Inverts scaleHeight only up to truncation: unscaleHeight(106) gives 84800 / 854 = 99,
		// not 100.
		return value * 800 / designHeight;
	}

	/**
	* 描述：获得屏幕的物理宽像素。
	* @return 屏幕宽像素
	*/
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		// getRealMetrics exists only from API 17, which is why the version is checked first.
		if (android.os.Build.VERSION.SDK_INT >= 17 && !ViewConfiguration.get(context).hasPermanentMenuKey()) {
			//无实体菜单键时取包含虚拟按键区域的真实尺寸。
			d.getRealMetrics(metrics);
		} else {
			//像素数，并非dp。
			d.getMetrics(metrics);
		}
		return metrics.widthPixels;
	}
	
	/**
	 * 描述：获取屏幕的物理高像素。
	 * @return 屏幕高像素
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		// Makes the same display choice as getScreenWidth but returns the height.
		if (android.os.Build.VERSION.SDK_INT >= 17 && !ViewConfiguration.get(context).hasPermanentMenuKey()) {
			d.getRealMetrics(metrics);
		} else {
			d.getMetrics(metrics);
		}
		return metrics.heightPixels;
	}
}
