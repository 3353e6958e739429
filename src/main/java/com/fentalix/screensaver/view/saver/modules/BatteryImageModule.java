/*
 * Draws a battery gauge: a background bitmap, then a fill bitmap cropped or clipped to the charge
 * level. applyBatteryInfo takes the images and level from InforCenter's battery info, at
 * construction and on each update. applyLevel turns the level into fillRect, fillBounds and, for
 * the circular style, clipPath. While charging, draw() raises displayedLevel every frame up to
 * 100, holds it there, then restarts from the real level.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.convert.fragment.AttributeReader;
import com.fentalix.controler.tools.infor.InforBattery;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BatteryImageModule extends AnimModule implements InforListener
{
	private int style;// 0表示横向，1表示纵向，2表示圆形

	private Bitmap fillBitmap;

	private Bitmap backgroundBitmap;

	// 充满电界面动画
	private boolean charging;

	// 设置初始值
	private float displayedLevel;

	// 横向设置
	private Rect fillRect;

	private RectF fillBounds;

	// 圆形设置
	private Path clipPath;

	// 背景
	private Rect backgroundRect;

	// 电池电量
	private int level2;

	// 充满电界面动画控制
	private int frameCounter;

	public BatteryImageModule(AnimContext animcontext, AnimParent animparent,
			XmlPullParser xmlpullparser)
	{
		super(animcontext, animparent, xmlpullparser);
		InforCenter.getInstance((Context) null).addListener(
				Concern.BATTERY, this, this);
		applyBatteryInfo(InforCenter.getInstance((Context) null)
				.getInfo(Concern.BATTERY));
	}

	/**
	 * Stores the level (0 to 100) and recomputes the fill geometry; without a fill bitmap, only
	 * the level is stored.
	 */
	private void applyLevel(float value)
	{
		displayedLevel = value;
		if (fillBitmap == null)
		{
			return;
		}
		float fillWidth = fillBitmap.getWidth();
		float fillHeight = fillBitmap.getHeight();
		float leftMost = getBounds().left;
		float topMost = getBounds().top;
		float setWidth = getBounds().width();
		float setHeight = getBounds().height();
		float offset = 0;

		if (style == 0)
		{
			// 由左向右
			fillWidth = fillWidth * value / 100;
			// Example: value 40, a fill bitmap 200 wide and bounds 100 wide at left 10 give
			// fillRect width 80 and fillBounds from x 10 to 50.
			setWidth = setWidth * value / 100;
		} else if (style == 1)
		{
			// 由下向上
			fillHeight = fillHeight * value / 100;
			setHeight = setHeight * value / 100;
			// Bottom-up fill maps the bottom of the bitmap onto the bottom of the bounds. Value
			// 25, a bitmap 200 high and bounds 80 high at top 0 give fillRect rows 150 to 200 and
			// fillBounds rows 60 to 80.
			offset += (fillBitmap.getHeight() - fillHeight);
			topMost = topMost + (int) (getBounds().height()) - setHeight;
		} else if (style == 2)
		{
			// 圆形
			double radius = ((int) (getBounds().height() > getBounds().width() ? getBounds()
					.height() : getBounds().width())) / 2;
			double centreAxisX = getBounds().centerX();
			double centreAxisY = getBounds().centerY();
			// Value 75 gives angle 0, a 90-degree sector clockwise from the top. Value 100 gives
			// an empty sweep, and value 0 a full 360 degrees.
			double angle = -90 + 360 * (100 - value) / 100;
			Path path = new Path();
			path.moveTo((float) centreAxisX, (float) centreAxisY);
			path.lineTo((float) (centreAxisX + radius
					* Math.cos(-Math.PI / 2)),
					(float) (centreAxisY + radius
							* Math
									.sin(-Math.PI / 2)));
			path.lineTo((float) (centreAxisX + radius
					* Math.cos(angle * Math.PI / 180)),
					(float) (centreAxisY + radius
							* Math.sin(angle
									* Math.PI / 180)));
			path.close();
			// draw removes this sector with DIFFERENCE, so value 75 leaves three quarters of the
			// fill visible.
			path.addArc(new RectF((float) (centreAxisX - radius),
					(float) (centreAxisY - radius), (float) (centreAxisX + radius),
					(float) (centreAxisY + radius)), -90,
					(float) (angle - (-90)));
			clipPath = path;
		}
		// For the circular style the sizes are untouched, so the whole bitmap covers the bounds
		// and only the clip shows the level.
		fillRect = new Rect(0, (int) offset, (int) (fillWidth + 0),
				(int) (fillHeight + offset));
		fillBounds = new RectF(leftMost, topMost, (float) (setWidth + leftMost),
				(float) (setHeight + topMost));
	}

	private void applyBatteryInfo(InforBase inforbase)
	{
		InforBattery batteryinfo = (InforBattery) inforbase;
		// Old bitmaps are recycled before reloading, so any other reference to them becomes
		// unusable.
		if (fillBitmap != null)
		{
			fillBitmap.recycle();
		}
		if (backgroundBitmap != null)
		{
			backgroundBitmap.recycle();
		}
		// State 0 selects the charge images and the animation; every other state selects the
		// nocharge images.
		if (batteryinfo.getState() != 0)
		{
			charging = false;
			fillBitmap = getHost().loadBitmap(
					(new StringBuilder()).append(getFolder())
							.append("/nocharge.png").toString());
			backgroundBitmap = getHost()
					.loadBitmap((new StringBuilder()).append(getFolder())
							.append("/nocharge_bg.png").toString());
		} else
		{
			charging = true;
			fillBitmap = getHost().loadBitmap(
					(new StringBuilder()).append(getFolder())
							.append("/charge.png").toString());
			backgroundBitmap = getHost()
					.loadBitmap((new StringBuilder()).append(getFolder())
							.append("/charge_bg.png").toString());
		}
		// The value must be a numeric string; anything else makes Integer.valueOf throw
		// NumberFormatException.
		level2 = Integer.valueOf((String) batteryinfo.getValue());
		applyLevel(level2);
		if (backgroundBitmap != null)
		{
			backgroundRect = new Rect(0, 0, backgroundBitmap.getWidth(),
					backgroundBitmap.getHeight());
		}
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// 充电动画
		if (charging)
		{
			if (displayedLevel < 100)
			{
				// Each frame adds (100 - level2) / (50 - level2 / 5). For example, level2 50 adds
				// 50 / 40 = 1.25 per frame and reaches 100 after 40 frames.
				displayedLevel = displayedLevel
						+ ((float) (100 - level2))
						/ (50.0F - level2 / 5.0F);
				if (displayedLevel > 100)
				{
					displayedLevel = 100;
				}
				applyLevel(displayedLevel);
			} else
			{
				// At 100 the gauge holds for 20 frames, then drops back to level2 and the climb
				// restarts.
				if (frameCounter < 20)
				{
					frameCounter++;
				} else
				{
					frameCounter = 0;
					applyLevel(level2);
				}
			}
		}

		// 画背景
		if (backgroundBitmap != null)
		{
			canvas.drawBitmap(backgroundBitmap, backgroundRect,
					getBounds(), getPaint());
		}

		// 画电池
		if (fillBitmap == null)
		{
			return;
		}
		if (style == 2)
		{
			canvas.save();
			try
			{
				// If clipping throws, the fill is drawn without the sector removed.
				canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
			} catch (Exception exception)
			{
			}
			canvas.drawBitmap(fillBitmap, fillRect, fillBounds,
					getPaint());
			canvas.restore();
		} else
		{
			canvas.drawBitmap(fillBitmap, fillRect, fillBounds,
					getPaint());
		}
	}

	@Override
	public final void onUpdate(InforBase inforbase)
	{
		applyBatteryInfo(inforbase);
	}

	/**
	 * Does nothing, because applyBatteryInfo loads the images from getFolder().
	 */
	@Override
	public final void loadFolder(String s, int i)
	{}

	@Override
	public final void parseExtra(XmlPullParser xmlpullparser)
	{
		try
		{
			// If the attribute can't be read, style keeps its previous value, which is 0 by
			// default.
			style = AttributeReader
					.readInt(xmlpullparser, "style", false, 0);
		} catch (Exception exception)
		{}
	}

	@Override
	protected final void writeExtra(XmlSerializer xmlserializer, String s)
	{
		AttributeWriter.writeAttribute(xmlserializer, "style", Integer.valueOf(style));
	}

	@Override
	public final void afterLayout()
	{
		// Rebuilds the rects and clip path against the laid-out bounds at the current displayed
		// level.
		applyLevel(displayedLevel);
	}

	@Override
	public final void release()
	{
		InforCenter.getInstance((Context) null).removeListener(
				Concern.BATTERY, this);
		// Nulling after recycling makes later draw and applyLevel calls skip these bitmaps.
		if (fillBitmap != null)
		{
			fillBitmap.recycle();
			fillBitmap = null;
		}
		if (backgroundBitmap != null)
		{
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		super.release();
	}
}
