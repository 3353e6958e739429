/*
 * Draws an HH:MM clock from one image per digit. updateTime picks a PNG for each digit from the
 * module folder, loadFolder loads the colon image and a source rect sized from it, and afterLayout
 * splits the bounds into five equal slots. The module listens for time updates from construction
 * until release and reloads the digit bitmaps on each update. release recycles all five bitmaps it
 * holds.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforTime;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ClockModule extends AnimModule implements InforListener {
	private Bitmap colon;
	private Bitmap minuteOnes;
	private Bitmap minuteTens;
	private Rect hourTensRect;
	private Rect hourOnesRect;
	private Rect colonRect;
	private Rect minuteOnesRect;
	private Rect minuteTensRect;
	/**
	 * Sized from the colon image and used as the source for every tile, so each digit image is
	 * read through the colon's dimensions.
	 */
	private Rect sourceRect;
	private Bitmap hourOnes;
	private Bitmap hourTens;

	public ClockModule(AnimContext host, AnimParent parent, XmlPullParser parser) {
		super(host, parent, parser);
		Context context = null;
		InforCenter instance = InforCenter.getInstance(context);
		Concern time = Concern.TIME;
		instance.register(time, (InforListener) this, this);
		updateTime(InforCenter.getInstance(null).getInfor(Concern.TIME));
	}

	private void updateTime(InforBase state) {
		InforTime info = (InforTime) state;
		// Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE.
		int hourOfDay = Integer.valueOf(info.getField(11));
		int minute = Integer.valueOf(info.getField(12));
		// Splits each value into digits: 9:05 gives hour digits 0 and 9 and minute digits 0 and 5,
		// so the files loaded are 0.png, 9.png, 0.png and 5.png.
		String hourTensDigit = Integer
				.toString(hourOfDay / 10);
		
		String hourOnesDigit = Integer
				.toString(hourOfDay % 10);
		String minuteTensDigit = Integer
				.toString(minute / 10);
		String minuteOnesDigit = Integer
				.toString(minute % 10);
		// 要加载的小时的十位
		String path1 = getFolder() + "/"
				+ hourTensDigit + ".png";
		// 要加载的小时的个位
		String path2 = getFolder() + "/"
				+ hourOnesDigit + ".png";
		// 分钟的十位
		String path3 = getFolder() + "/"
				+ minuteTensDigit + ".png";
		// 分钟的个位
		String path4 = getFolder() + "/"
				+ minuteOnesDigit + ".png";
		// Each call loads four new bitmaps from the host; draw uses whatever these fields hold at
		// that moment.
		hourTens = getHost().loadBitmap(path1);
		hourOnes = getHost().loadBitmap(path2);
		minuteTens = getHost().loadBitmap(path3);
		minuteOnes = getHost().loadBitmap(path4);
	}

	@Override
	public final void draw(Canvas c) {
		// Any exception while drawing is printed, and the tiles after it are skipped for this
		// frame.
		try {
			// 绘制各个图块
			c.drawBitmap(hourTens, sourceRect, hourTensRect, getPaint());
			c.drawBitmap(hourOnes, sourceRect, hourOnesRect, getPaint());
			c.drawBitmap(colon, sourceRect, colonRect, getPaint());
			c.drawBitmap(minuteTens, sourceRect, minuteOnesRect, getPaint());
			c.drawBitmap(minuteOnes, sourceRect, minuteTensRect, getPaint());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpdate(InforBase state) {
		updateTime(state);
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {

	}

	@Override
	public final void loadFolder(String theme, int on) {
		// Uses getFolder() rather than the theme argument; without dot.png, sourceRect keeps its
		// previous value.
		colon = getHost().loadBitmap(getFolder() + "/dot.png");
		if (colon != null) {
			sourceRect = new Rect(0, 0, colon.getWidth(),
					colon.getHeight());
		}
		// Reloads the digits so that they come from the newly loaded folder.
		updateTime(InforCenter.getInstance(null).getInfor(Concern.TIME));
	}

	@Override
	public final void release() {
		Context context = null;
		InforCenter instance = InforCenter.getInstance(context);
		Concern time = Concern.TIME;
		instance.unregister(time, (InforListener) this);
		// The helper always returns null, so each field is cleared after its bitmap is recycled.
		this.hourTens = release(this.hourTens);
		this.hourOnes = release(this.hourOnes);
		this.colon = release(this.colon);
		this.minuteOnes = release(this.minuteOnes);
		this.minuteTens = release(this.minuteTens);
		super.release();
	}

	/**
	 * Recycles a non-null bitmap; the null it assigns is local, so callers must store the return
	 * value to clear their field.
	 */
	private Bitmap release(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		return bitmap;
	}

	@Override
	protected final void parseExtra(XmlPullParser parser) {
	}

	@Override
	public final void afterLayout() {
		// Each slot is a fifth of the width and starts one pixel after the previous slot, all at
		// full height: for left 0 and width 100 the first three slots cover 0 to 20, 21 to 41 and
		// 42 to 62.
		MyRect mTempDstRect = getBounds();// 得到布局框

		// 重新为布局框中各个控件赋值（左，顶，右，底）
		if (this.hourTensRect == null) {
			this.hourTensRect = new Rect((int) mTempDstRect.left,
					(int) mTempDstRect.top,
					(int) (mTempDstRect.left + mTempDstRect.width() / 5.0F),
					(int) mTempDstRect.bottom);
		} else {
			// Reuses the existing rect on later layout passes instead of allocating a new one.
			this.hourTensRect.set(mTempDstRect.left, mTempDstRect.top,
					(int) (mTempDstRect.left + mTempDstRect.width() / 5.0F),
					(int) mTempDstRect.bottom);
		}
		if (this.hourOnesRect == null) {
			this.hourOnesRect = new Rect(this.hourTensRect.right + 1,
					(int) mTempDstRect.top,
					(int) (this.hourTensRect.right + 1 + mTempDstRect.width()
							/ 5.0F), (int) mTempDstRect.bottom);
		} else {
			this.hourOnesRect.set(this.hourTensRect.right + 1,
					mTempDstRect.top,
					(int) (this.hourTensRect.right + 1 + mTempDstRect.width()
							/ 5.0F), (int) mTempDstRect.bottom);
		}
		if (this.colonRect == null) {
			this.colonRect = new Rect(this.hourOnesRect.right + 1,
					(int) mTempDstRect.top,
					(int) (this.hourOnesRect.right + 1 + mTempDstRect.width()
							/ 5.0F), (int) mTempDstRect.bottom);
		} else {
			this.colonRect.set(this.hourOnesRect.right + 1,
					mTempDstRect.top,
					(int) (this.hourOnesRect.right + 1 + mTempDstRect.width()
							/ 5.0F), (int) mTempDstRect.bottom);
		}
		if (this.minuteOnesRect == null) {
			this.minuteOnesRect = new Rect(this.colonRect.right + 1,
					(int) mTempDstRect.top,
					(int) (this.colonRect.right + 1 + mTempDstRect.width() / 5.0F),
					(int) mTempDstRect.bottom);
		} else {
			this.minuteOnesRect.set(this.colonRect.right + 1,
					mTempDstRect.top,
					(int) (this.colonRect.right + 1 + mTempDstRect.width() / 5.0F),
					(int) mTempDstRect.bottom);
		}
		if (this.minuteTensRect == null) {
			this.minuteTensRect = new Rect(this.minuteOnesRect.right + 1,
					(int) mTempDstRect.top,
					(int) (this.minuteOnesRect.right + 1 + mTempDstRect.width()
							/ 5.0F), (int) mTempDstRect.bottom);
		} else {
			this.minuteTensRect.set(this.minuteOnesRect.right + 1,
					mTempDstRect.top,
					(int) (this.minuteOnesRect.right + 1 + mTempDstRect.width()
							/ 5.0F), (int) mTempDstRect.bottom);
		}
	}
}
