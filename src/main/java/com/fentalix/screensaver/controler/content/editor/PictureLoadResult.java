/*
 * Posted by PictureLoadTask after decoding. It reports the assembly id and the bitmap to the
 * BitmapListener on the handler's thread, and skips the call when no listener was given.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapListener;

/**
 * 专题缩略图加载结果回调
 */
final class PictureLoadResult implements Runnable {

	/**
	 * 加载图片所属对象
	 */
	private PictureLoadTask task;

	/**
	 * 监听接口属性
	 */
	private final BitmapListener callback;

	/**
	 * bitmap属性
	 */
	private final Bitmap bitmap;

	PictureLoadResult (PictureLoadTask task, BitmapListener callback, Bitmap bitmap) {
		this.task = task;
		this.callback = callback;
		this.bitmap = bitmap;
	}

	/**
	 *	{@inheritDoc}
	 */
	@Override
	public void run() {
		if (callback != null) {
			callback.onBitmapLoaded(task.assembly.getId(), bitmap);
		}
	}

}
