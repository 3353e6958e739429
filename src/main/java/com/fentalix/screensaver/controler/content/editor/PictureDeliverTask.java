/*
 * Runnable that PictureLoadJob posts to its Handler with the decoded bitmap. It hands the bitmap
 * and the assembly id to the BitmapListener on the handler's thread, and only when a listener is
 * present.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.BitmapListener;

/**
 * 专题图片加载回调类
 */
final class PictureDeliverTask implements Runnable {

	/**
	 * 加载图片所属对象
	 */
	private PictureLoadJob task;

	/**
	 * 监听接口属性
	 */
	private final BitmapListener callback;

	/**
	 * bitmap属性
	 */
	private final Bitmap bitmap;

	PictureDeliverTask(PictureLoadJob task, BitmapListener callback, Bitmap bitmap) {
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
