/*
 * Stores each loaded thumbnail in the adapter's cache as a SoftReference under the reported key,
 * then redraws the list. Null bitmaps are ignored, so a failed load leaves the cell blank.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapListener;

import java.lang.ref.SoftReference;

final class ThumbnailLoadCallback implements BitmapListener {
	
	private ContourListAdapter adapter;

	ThumbnailLoadCallback(ContourListAdapter contourListAdapter) {
	    adapter = contourListAdapter;
	}
	
    @Override
	public final void onBitmapLoaded(String key, Bitmap bitmap) {
		if (bitmap != null) {
			adapter.bitmapCache.put(key, new SoftReference(bitmap));
			adapter.notifyDataSetChanged();
		}
	}
}
