/*
 * Bitmap load callback that stores each loaded bitmap under its key in the per-assembly map in
 * viewCacheHolder.owner.bitmapCaches, then refreshes the adapter so rows can show it. The
 * SoftReference lets the garbage collector reclaim the bitmap under memory pressure.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.tools.BitmapListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class CacheLoadListener implements BitmapListener {
    private ViewCacheHolder viewCacheHolder;
    private final CustomAssemblyType assemblyType;
    private final DiyResourceAdapter adapter;

    CacheLoadListener(final ViewCacheHolder viewCacheHolder, final CustomAssemblyType assemblyType, final DiyResourceAdapter adapter) {
        this.viewCacheHolder = viewCacheHolder;
        this.assemblyType = assemblyType;
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(final String key, final Bitmap value) {
        ((HashMap<Object, SoftReference<Bitmap>>) viewCacheHolder.owner.bitmapCaches.get(this.assemblyType.getId())).put(key, new SoftReference<Bitmap>(value));
        this.adapter.notifyDataSetChanged();
    }
}
