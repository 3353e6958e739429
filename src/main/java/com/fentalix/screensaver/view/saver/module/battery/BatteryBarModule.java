/*
 * Draws a battery bar from two bitmaps. The empty image covers the module, and the full image is
 * drawn into a layer limited to the share given by the battery level plus an animated progress.
 * Status callbacks choose the bitmaps for charging or discharging, start or stop ChargeAnimator
 * (which raises progress through the handler), or show a full-charge background. onDraw reads the
 * level again on every frame.
 */
package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Handler;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.module.BaseModule2;

public class BatteryBarModule extends BaseModule2 implements InfoListener {

	/** the battery empty drawable */
	private Bitmap emptyBitmap;
	
	/** the battery full drawable */
	private Bitmap fullBitmap;
	
	private int bitmapWidth;
	
	private int bitmapHeight;
	
	private Paint paint;
	
	private Rect srcRect;
	
	private Rect dstRect;
	
	/** reverse display */
	private boolean reverse;
	
	/** fill full progress step */
	float progressStep = 0.01f;
	
	/** current progress */
	float progress;
	
	/**
	 * ChargeAnimator reposts itself through this handler and is stopped only by removeCallbacks.
	 */
	public Handler handler = new Handler();
	
	private final Runnable animator = new ChargeAnimator(this);
	
	/** porterduff xfermode */
	private PorterDuffXfermode maskMode;

	public BatteryBarModule(Context context) {
		super(context);
		setConcern(InformationCenter.Concern.BATTERY);
		paint = new Paint();
		paint.setDither(true);
		srcRect = new Rect();
		dstRect = new Rect();
		maskMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		
		relayout();
	}
	
	private void loadBitmaps(String path) {
		// Under key plus path, index 0 is the empty image and index 1 the full one. Both must be
		// BitmapDrawables, and the empty image's size serves as the source rectangle for both.
		emptyBitmap = ((BitmapDrawable) loadDrawable(getDataKey() + path, 0)).getBitmap();
		fullBitmap = ((BitmapDrawable) loadDrawable(getDataKey() + path, 1)).getBitmap();
		bitmapWidth = emptyBitmap.getWidth();
		bitmapHeight = emptyBitmap.getHeight();
	}

	private void relayout() {
		if (getDataKey() != null) {
			int status = InformationCenter.getBatteryInfo().getStatus();
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				loadBitmaps("/charge");
				// Removing first keeps a single pending animator when charging is reported
				// repeatedly.
				handler.removeCallbacks(animator);
				handler.postDelayed(animator, 0L);
			} else if (status == BatteryManager.BATTERY_STATUS_FULL) {// full
				handler.removeCallbacks(animator);
				this.setBackgroundDrawable(loadDrawable(getDataKey() + "/charge", 1));
			} else if(status == BatteryManager.BATTERY_STATUS_DISCHARGING){
				loadBitmaps("/nocharge");
				progress = 0.00f;
				handler.removeCallbacks(animator);
				postInvalidate();
			}
		}
	}

	@Override
	public final void onStatus() {
		relayout();
	}

	@Override
	public final void onValue() {

	}

	@Override
	public final void clearContent() {
		if (emptyBitmap != null && !emptyBitmap.isRecycled()) {
			emptyBitmap.recycle();
			emptyBitmap = null;
		}
		if (fullBitmap != null && !fullBitmap.isRecycled()) {
			fullBitmap.recycle();
			fullBitmap = null;
		}
		handler.removeCallbacks(animator);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(emptyBitmap != null && fullBitmap != null) {
			srcRect.set(0, 0, bitmapWidth, bitmapHeight);
			dstRect.set(0, 0, getPrevWidth(), getPrevHeight());
			canvas.drawBitmap(emptyBitmap, srcRect, dstRect, paint);
			int index;
			if(reverse) {
				// Reverse: the layer spans from the left edge to width × (level/100 + progress).
				// Level 60, progress 0.1 and width 200 give 140px. getLevel must return a non-null
				// Integer.
				index = canvas.saveLayer(0, 0, (float)(((Integer) InformationCenter.getBatteryInfo().getLevel()).intValue() / 100.0 + progress) * getPrevWidth(), getPrevHeight(), paint, Canvas.ALL_SAVE_FLAG);
			} else {
				// Forward: the layer spans from height × (1 - progress - level/100) down to the
				// bottom. Level 60, progress 0.1 and height 100 start it at 30, so the lower 70
				// are filled.
				float ratio = (float)(1.0f - progress - (((Integer) InformationCenter.getBatteryInfo().getLevel()).intValue() / 100.0));
				index = canvas.saveLayer(0, getPrevHeight() * ratio, getPrevWidth(), getPrevHeight(), paint, Canvas.ALL_SAVE_FLAG);
			}
			paint.setFilterBitmap(false);
			// The opaque rect gives the layer coverage, and SRC_IN then keeps the full bitmap only
			// where that rect was drawn.
			canvas.drawRect(0, 0, getPrevWidth(), getPrevHeight(), paint);
			paint.setXfermode(maskMode);
			canvas.drawBitmap(fullBitmap, srcRect, dstRect, paint);
			// The paint is shared, so the mode is reset before the next frame's empty-bitmap draw.
			// Filtering stays off for all later frames.
			paint.setXfermode(null);
			canvas.restoreToCount(index);
		}
	}

	protected final void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

}
