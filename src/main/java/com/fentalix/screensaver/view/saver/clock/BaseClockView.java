package com.fentalix.screensaver.view.saver.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.module.BaseModule2;

import java.util.Calendar;

/**
 * 不带秒针的表盘时钟：表盘 clock_bg.png，时针 hand_hour.png，分针 hand_min.png（在模块的资源目录中）
 */
public class BaseClockView extends BaseModule2 implements InfoListener {
	private Drawable background;
	private Drawable hourHand;
	private Drawable minuteHand;

	public BaseClockView(Context context) {
		super(context);
		setConcern(InformationCenter.Concern.TIME);
	}

	@Override
	public void cacheState() {
		super.cacheState();
		background = loadDefaultDrawable(getDataKey() + "/clock_bg.png");
		hourHand = loadDefaultDrawable(getDataKey() + "/hand_hour.png");
		minuteHand = loadDefaultDrawable(getDataKey() + "/hand_min.png");
		invalidate();
	}

	@Override
	public void applyAlpha() {
		super.applyAlpha();
		invalidate();
	}

	@Override
	public final void onValue() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		drawHand(canvas, background, 0);
		drawHand(canvas, hourHand, hour * 30 + minute / 2f);
		drawHand(canvas, minuteHand, minute * 6 + now.get(Calendar.SECOND) / 10f);
	}

	/**
	 * 把图片铺满模块，绕模块中心旋转 angle 度后画出
	 */
	protected final void drawHand(Canvas canvas, Drawable hand, float angle) {
		if (hand == null) {
			return;
		}
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		hand.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		hand.setAlpha(getModuleAlpha());
		hand.draw(canvas);
		canvas.restore();
	}

	@Override
	public void clearContent() {
		background = null;
		hourHand = null;
		minuteHand = null;
		invalidate();
	}
}
