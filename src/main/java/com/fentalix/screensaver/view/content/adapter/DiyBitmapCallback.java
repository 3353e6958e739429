/*
 * Receives a loaded preview bitmap for one DIY resource, logs whether it is null, and hands it to
 * the adapter's cache under that resource.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.graphics.Bitmap;
import android.util.Log;

import com.fentalix.screensaver.controler.tools.BitmapListener;

final class DiyBitmapCallback implements BitmapListener {

	private final Object resource;
	private DiyResourceAdapter adapter;

	DiyBitmapCallback(DiyResourceAdapter adapter, Object resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public final void onBitmapLoaded(String url, Bitmap bitmap) {
		if (bitmap==null) {
			Log.d("devceshi", "没有bitmap");
		}else {
			Log.d("devceshi", "有bitmap");
		}
		// A null bitmap is passed on to the cache as well.
		this.adapter.cacheBitmap(this.resource, bitmap);
	}
}
