/*
 * Receives previews requested for a row's fourth cell and puts them into the adapter's shared
 * soft-reference cache.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapListener;

import java.lang.ref.SoftReference;

final class GridCacheListener4 implements BitmapListener {
	private AssemblyGridAdapter adapter;
    GridCacheListener4(AssemblyGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
    	// 将加载的图片设置进缓存，再跟据图片id刷新缩略图视图
        if (bitmap != null) {
        	adapter.bitmapCache.put(imageUrl, new SoftReference(bitmap));
        	// Without a refresher, the bitmap is only cached and appears the next time getView
        	// binds that row.
        	if(adapter.thumbnailRefresher != null){
        		adapter.thumbnailRefresher.updateThumbnail(imageUrl);
        	}
        }
    }
}
