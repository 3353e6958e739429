package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.fentalix.screensaver.view.saver.module.BaseModule2;

/**
 * 遮罩模块：用指定的图像混合模式把图片画到下层模块上
 */
public abstract class MaskView extends BaseModule2 {
	private Paint paint = new Paint();
	private Bitmap bitmap;

	protected MaskView(Context context, PorterDuff.Mode mode) {
		super(context);
		paint.setXfermode(new PorterDuffXfermode(mode));
	}

	@Override
	public void cacheState() {
		super.cacheState();
		bitmap = ((BitmapDrawable) loadDrawable(getDataKey(), getAppliedMode())).getBitmap();
		invalidate();
	}

	@Override
	public void applyAlpha() {
		super.applyAlpha();
		paint.setAlpha(getModuleAlpha());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}
	}

	@Override
	public void clearContent() {
		bitmap = null;
		invalidate();
	}
}
