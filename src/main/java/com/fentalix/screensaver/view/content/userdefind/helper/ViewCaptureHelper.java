package com.fentalix.screensaver.view.content.userdefind.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.convert.util.ConvertUtils;

/**
 * 把编辑区截图（缩放到屏幕宽高的60%）并保存为皮肤小图
 */
public class ViewCaptureHelper {

	/**
	 * 将视图截图并缩放到屏幕宽高的60%
	 */
	public Bitmap captureView(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		int width = ConvertUtils.getScreenWidth(view.getContext());
		int height = ConvertUtils.getScreenHeight(view.getContext());
		Bitmap bitmap = Bitmap.createBitmap((int) (width * 0.6), (int) (height * 0.6), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		if (drawingCache != null) {
			canvas.drawBitmap(drawingCache, new Rect(0, 0, drawingCache.getWidth(), drawingCache.getHeight()),
					new RectF(0.0F, 0.0F, width * 0.6F, height * 0.6F), paint);
		}
		view.destroyDrawingCache();
		return bitmap;
	}

	public void saveBitmap(String path, Bitmap bitmap) {
		ConvertUtils.saveBitmap(bitmap, path);
	}
}
