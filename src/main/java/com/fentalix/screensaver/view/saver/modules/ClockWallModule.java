/*
 * Draws an analog clock: a background image plus hour, minute and second hand images, each rotated
 * about the centre of the bounds. updateAngles turns the current time into degrees, and onUpdate
 * applies time pushes. loadFolder loads the images from the module folder and, when a second hand
 * exists, posts a ClockTicker one second later on a Handler. release recycles the bitmaps, removes
 * the pending tick and unregisters the time listener.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforTime;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ClockWallModule extends AnimModule implements InforListener {
	private int hourAngle;
	private Bitmap background;
	private Bitmap hourHand;
	private Bitmap minuteHand;
	private Bitmap secondHand;
	private int minuteAngle;
	private int secondAngle;
	Handler handler;
	Runnable tickRunnable;
	/**
	 * The source rect is sized from the background and used for every hand, so the hand images are
	 * read at the background's size. It stays null until a background loads, which makes
	 * drawBitmap use each whole bitmap.
	 */
	private Rect bitmapRect;

	public ClockWallModule(AnimContext host, AnimParent parent, XmlPullParser parser) {
		super(host, parent, parser);
		InforCenter.getInstance(null).register(Concern.TIME, this, this);
		updateAngles((InforTime) InforCenter.getInstance(null).getInfor(Concern.TIME));
	}

	/**
	 * 根据时间信息infor来修改当前时的，分，秒的角度。
	 * 
	 * @param infor
	 *            时间信息
	 */
	final void updateAngles(InforTime infor) {
		String hourStr = infor.getField(Calendar.HOUR_OF_DAY);
		String minuteStr = infor.getField(Calendar.MINUTE);
		String secondStr = infor.getField(Calendar.SECOND);

		int hour = Integer.valueOf(hourStr);
		int minute = Integer.valueOf(minuteStr);
		int second = Integer.valueOf(secondStr);

		// Degrees use integer division: at 3:45:30 the hour hand is 90 + 22 = 112, the minute hand
		// 270 + 3 = 273 and the second hand 180.
		this.hourAngle = hour * 30 + minute / 2;
		this.minuteAngle = minute * 6 + second / 10;
		this.secondAngle = second * 6;
	}

	@Override
	public final void draw(Canvas c) {
		MyRect bounds = getBounds();
		// 绘制背景
		if (background!= null) {
			c.drawBitmap(background, bitmapRect, bounds,
					getPaint());
		}
		// 绘制时针
		if (hourHand!= null) {
			c.save();
			// save and restore limit each rotation to one hand, so the next hand starts unrotated.
			c.rotate((float) hourAngle, bounds.centerX(),
					bounds.centerY());
			c.drawBitmap(hourHand, bitmapRect, bounds,
					getPaint());
			c.restore();
		}
		// 绘制分针
		if (minuteHand!= null) {
			c.save();
			c.rotate((float) minuteAngle, bounds.centerX(),
					bounds.centerY());
			c.drawBitmap(minuteHand, bitmapRect, bounds,
					getPaint());
			c.restore();
		}
		// 绘制秒针
		if (secondHand != null) {
			c.save();
			c.rotate((float) secondAngle, bounds.centerX(),
					bounds.centerY());
			c.drawBitmap(secondHand, bitmapRect, bounds,
							getPaint());
			c.restore();
		}
	}

	@Override
	public final void onUpdate(InforBase state) {
		updateAngles((InforTime) state);
		// Cancels the pending tick and posts it again one second after this update; this is
		// skipped when there is no hour hand image or no ticker.
		if (hourHand!= null && this.tickRunnable != null) {
			handler.removeCallbacks(this.tickRunnable);
			handler.postDelayed(this.tickRunnable, 1000);
		}
	}

	@Override
	public final void loadFolder(String theme, int on) {
		// Each previous bitmap is recycled before its replacement loads, so the old objects must
		// not be drawn afterwards.
		if (background!= null) {
			background.recycle();
		}
		String folder = getFolder();
		String path = folder + "/clock_bg.png";
		background= getHost().loadBitmap(path);

		if (hourHand!= null) {
			hourHand.recycle();
		}
		folder = getFolder();
		path = folder + "/hand_hour.png";
		hourHand = getHost().loadBitmap(path);

		if (minuteHand!= null) {
			minuteHand.recycle();
		}
		folder = getFolder();
		path = folder + "/hand_min.png";
		minuteHand = getHost().loadBitmap(path);

		if (secondHand != null) {
			secondHand.recycle();
		}
		folder = getFolder();
		path = folder + "/hand_sec.png";
		secondHand = getHost().loadBitmap(path);

		if (secondHand != null) {
			// A no-argument Handler binds to the calling thread's Looper, so ticks run on the
			// thread that called loadFolder.
			handler = new Handler();
			tickRunnable = new ClockTicker(this);
			handler.postDelayed(tickRunnable, 1000);
		}

		if (background!= null) {
			bitmapRect = new Rect(0, 0,
					background.getWidth(), background.getHeight());
		}
	}

	@Override
	protected final void parseExtra(XmlPullParser parser) {
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {
	}

	@Override
	public final void release() {
		// 将bitmap对象回收
		if (background!= null) {
			background.recycle();
			background = null;
		}
		if (hourHand!= null) {
			hourHand.recycle();
			hourHand = null;
		}
		if (minuteHand!= null) {
			minuteHand.recycle();
			minuteHand = null;
		}

		if (secondHand != null) {
			secondHand.recycle();
			secondHand = null;
		}
		// Removes the pending tick so no ClockTicker run stays queued after release.
		if (handler != null && this.tickRunnable != null) {
			handler.removeCallbacks(this.tickRunnable);
		}
		InforCenter.getInstance(null).unregister(Concern.TIME, this);
		super.release();
	}

	@Override
	protected final boolean isTensile() {
		// 是否需要拉伸
		return false;
	}

}
