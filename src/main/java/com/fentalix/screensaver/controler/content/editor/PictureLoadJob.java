/*
 * Decodes an assembly's small picture at the stored width and height when run. It then posts a
 * PictureDeliverTask carrying the bitmap to the handler, so the listener is called on the
 * handler's thread rather than the thread that decoded.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.BitmapListener;

  /**
   * 专题图片加载的异步类
   */
final class PictureLoadJob implements Runnable {

	/**
	 * 加载图片所属对象
	 */
	final ScreenAssembly assembly;

	/**
	 * 上下文属性
	 */
	private final Context context;

	/**
	 * 宽度属性
	 */
	private final int width;

	/**
	 * 高度属性
	 */
	private final int height;

	/**
	 * Handler属性
	 */
	private final Handler handler;
	
	/**
	 * 监听接口属性
	 */
	private final BitmapListener callback;

	PictureLoadJob(ScreenAssembly assembly, Context context, int width, int height, Handler handler, BitmapListener callback) {
		this.assembly = assembly;
		this.context = context;
		this.width = width;
		this.height = height;
		this.handler = handler;
		this.callback = callback;
	}

	/**
	 *	{@inheritDoc}
	 */
	@Override
	public void run() {
		Bitmap bitmap = ConvertUtils.decodeBitmap(assembly.getSmallPicturePath(context), width, height);
		// Passing this gives the delivery task the assembly it needs for the id.
		handler.post(new PictureDeliverTask(this, callback, bitmap));
	}

}
