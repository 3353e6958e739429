/*
 * Draws a dimmed full-screen overlay with a centred window that shows a composite of a screenshot,
 * optionally covered by a mask bitmap. Call loadScreenshot or setBitmaps before the first draw,
 * because both create the paint and read the screen size that onDraw uses. onDraw sizes the
 * window, darkens the four bands around it and builds the composite once into maskCache.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.fentalix.screensaver.view.content.userdefind.holder.ScreenshotHolder;
import com.fentalix.tool.ResourceUtil;

public class ScreenshotMaskView extends View {
	private Paint paint;
	private Bitmap screenshot;
	private int screenWidth;
	private int screenHeight;
	private int innerWidth;
	private int innerHeight;
	private Bitmap maskBitmap;
	private Bitmap maskCache;

	public ScreenshotMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadScreenshot() {
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(0x88000000);

		// A screenshot kept by ScreenshotHolder is used when present; otherwise a bundled default
		// image is decoded.
		screenshot = ScreenshotHolder.getInstance().getScreenshot();
		if(screenshot == null) {
			screenshot = BitmapFactory.decodeStream(getResources().openRawResource(ResourceUtil.getRawId(getContext(), "image_default_screenshot_circle")));
		}
	}

	public final void setBitmaps(Bitmap screenshot, Bitmap maskBitmap) {
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		this.screenshot = screenshot;
		this.maskBitmap = maskBitmap;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(0x88000000);
	}


	/**
	 * innerWidth and innerHeight are computed in onDraw, so both getters return 0 until the first
	 * draw.
	 */
	public final int getInnerWidth() {
		return innerWidth;
	}

	public final int getInnerHeight() {
		return innerHeight;
	}

	/**
	 * Neither setter clears the cache, so after the screenshot changes this must run before the
	 * new image can appear.
	 */
	public final void recycleMask() {
		if (this.maskCache != null && !this.maskCache.isRecycled()) {
			this.maskCache.recycle();
			this.maskCache = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Scales against a 480-pixel reference width: on a 720-wide screen scland is 1.5, and a
		// 200x300 mask gives a 300x450 window.
		double scland = screenWidth / 480.0;
		if (this.maskBitmap != null) {
			innerWidth = (int) (maskBitmap.getWidth() * scland);
			innerHeight = (int) (maskBitmap.getHeight() * scland);
		} else {
			innerWidth = (int)(screenWidth*0.50);
			// Keeps the screenshot's aspect ratio: on a 720-wide screen innerWidth is 360, and a
			// 1080x1920 screenshot gives ratio 3.0 and innerHeight 640.
			innerHeight = (int) (screenshot.getHeight() / ((float) screenshot.getWidth() / innerWidth));
		}
		this.paint.setColor(0x88000000);
		// The top and bottom bands span the full width, while the left and right bands cover only
		// the window's height, so no area is darkened twice.
		canvas.drawRect(0, 0, screenWidth, (screenHeight - innerHeight) / 2, this.paint);// 上
		canvas.drawRect(0, (screenHeight + innerHeight) / 2, screenWidth, screenHeight, this.paint);// 下
		canvas.drawRect(0, (screenHeight - innerHeight) / 2, (screenWidth - innerWidth) / 2, (screenHeight + innerHeight) / 2, this.paint);// 左
		canvas.drawRect((screenWidth + innerWidth) / 2, (screenHeight - innerHeight) / 2, screenWidth, (screenHeight + innerHeight) / 2, this.paint);// 右
		// The composite is built once and reused on each later draw until recycleMask clears it.
		if (this.maskCache == null) {
			Bitmap bitmap = screenshot;
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(output);
			Paint paint2 = new Paint();
			paint2.setDither(true);
			paint2.setAntiAlias(true);
			paint2.setFilterBitmap(true);
			paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			// XOR over opaque black leaves black with alpha equal to one minus the screenshot's
			// alpha, so opaque screenshot pixels come out clear and transparent ones black.
			canvas2.drawColor(0xFF000000);
			canvas2.drawBitmap(bitmap, 0, 0, paint2);
			this.maskCache = output;
		}
		// Uses the dimming paint, whose 0x88 alpha also fades the composite bitmap.
		canvas.drawBitmap(this.maskCache, new Rect(0, 0, screenshot.getWidth(), screenshot.getHeight()), 
				new Rect((screenWidth - innerWidth) / 2, (screenHeight - innerHeight) / 2, (screenWidth + innerWidth) / 2, (screenHeight + innerHeight) / 2), this.paint);
		if (this.maskBitmap != null) {
			canvas.drawBitmap(
							this.maskBitmap,
							new Rect(0, 0, screenshot.getWidth(), screenshot.getHeight()),
							new Rect((screenWidth - innerWidth) / 2, (screenHeight - innerHeight) / 2, (screenWidth + innerWidth) / 2, (screenHeight + innerHeight) / 2),
							this.paint);
		}
		super.onDraw(canvas);
	}

}
