/*
 * Stores a freshly loaded preview bitmap in the adapter's cache under its assembly id, wrapped in
 * a soft reference, and redraws the grid, but only while the panel still holds an adapter.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapListener;

import java.lang.ref.SoftReference;

final class BitmapLoadCallback implements
		BitmapListener {
	private FontGridAdapter adapter;

	BitmapLoadCallback(FontGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(final String id, final Bitmap bitmap) {
		if (adapter.panel.adapter != null) {
			adapter.bitmapCache.put(id, new SoftReference<Bitmap>(bitmap));
			adapter.notifyDataSetChanged();
		}
	}
}//END
