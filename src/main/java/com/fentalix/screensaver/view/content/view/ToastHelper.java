package com.fentalix.screensaver.view.content.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.CommonResource;

/**
 * 页面上的提示：同一个页面反复提示时复用一个 Toast，新提示直接替换旧的。
 */
public final class ToastHelper {
	private Toast toast;

	/**
	 * @param duration {@link Toast#LENGTH_SHORT} 或 {@link Toast#LENGTH_LONG}
	 */
	public final void show(Context context, String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/** Same as {@link #show(Context, String, int)}. */
	public final void showToast(Context context, String text, int duration) {
		show(context, text, duration);
	}

	/** Same as {@link #show(Context, String, int)}. */
	public final void showMessage(Context context, String text, int duration) {
		show(context, text, duration);
	}

	/**
	 * 提示资源的名字和简介。
	 */
	public static void showResourceInfo(Activity activity, CommonResource resource) {
		Toast.makeText(activity, resource.getResourceTitle() + "\n" + resource.getResourceDescription(),
				Toast.LENGTH_LONG).show();
	}
}
