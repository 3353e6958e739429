package com.fentalix.screensaver.view.saver.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Calendar;

/**
 * 带秒针的表盘时钟：秒针 hand_sec.png，每秒重画一次
 */
public class SecondClockView extends BaseClockView {
	private Drawable secondHand;

	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			invalidate();
			postDelayed(this, 1000);
		}
	};

	public SecondClockView(Context context) {
		super(context);
	}

	@Override
	public final void cacheState() {
		super.cacheState();
		secondHand = loadDefaultDrawable(getDataKey() + "/hand_sec.png");
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawHand(canvas, secondHand, Calendar.getInstance().get(Calendar.SECOND) * 6);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(ticker);
	}

	@Override
	protected final void onDetachedFromWindow() {
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}

	@Override
	public final void clearContent() {
		super.clearContent();
		secondHand = null;
	}
}
