/*
 * Draws a two-line memorial display: a title line taken from reloadFolder(), with a time line
 * below it that ScreenTimer produces from the stored memorial date. The date and the count
 * direction come from the "counttype" and "date" XML attributes in parseExtra. They can also come
 * from an edited "memorial_day" pair in onPair, which recomputes the direction by comparing the
 * date with the current time. Each draw reformats the time text, re-measures both lines through
 * layoutText and then paints them. writeExtra saves the two attributes, and newMap exposes the
 * title and the date for editing.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.convert.fragment.AttributeReader;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.screensaver.view.saver.unlockui.ScreenTimer;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 计时模块，包含已用时间和剩余时间
 * 
 */

@SuppressWarnings("rawtypes")
public class CommemorationModule extends TextModule implements InforListener {

	/**
	 * Date string that onPair expects in the yy/MM/dd HH:mm:ss form that countTypeOf parses; it is
	 * passed unchanged to ScreenTimer.
	 */
	private String memorialDate;
	/**
	 * Horizontal offset of the title line from getBounds().superLeft(), set by layoutText from the
	 * gravity.
	 */
	private int titleX;
	/**
	 * Horizontal offset of the time line, computed in the same way as titleX.
	 */
	private int dateX;
	private String countType; // 正计时或负计时的标识
	/**
	 * Last formatted time text; layoutText measures it and draw paints it.
	 */
	private String displayText;

	public CommemorationModule(AnimContext host, AnimParent parent,
			XmlPullParser xml) {
		super(host, parent, xml);
	}

	/**
	 * A "negative" type (a date still ahead) gives the remaining time and a "positive" type gives
	 * the elapsed time; null, the "" default, or any other value returns null.
	 */
	private String formatByCountType(String date) throws ParseException {
		if (countType != null) {
			if (countType.equals("negative")) {
				return ScreenTimer.remainingTime(date);
			} else if (countType.equals("positive")) {
				return ScreenTimer.elapsedTime(date);
			}
		}
		return null;
	}

	/**
	 * Parses the date with a two-digit-year pattern and compares it with the current instant.
	 */
	private static String countTypeOf(String memorialDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(memorialDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		Date now = new Date(System.currentTimeMillis());
		Calendar calendarnow = Calendar.getInstance();
		calendarnow.setTime(now);

		// Equal instants count as "positive", so the display starts counting up at the memorial
		// moment itself.
		return calendar.getTimeInMillis() <= calendarnow.getTimeInMillis() ? "positive"
				: "negative";
	}

	@Override
	public final void onUpdate(InforBase info) {
	}

	/**
	 * Measures each line at the same text size draw uses (a quarter of the bound height for the
	 * title, 25/160 for the time) and adds up the per-character widths. Gravity 1 centres each
	 * line and gravity 2 right-aligns it; any other gravity leaves the previous offsets, which
	 * start at 0. Example: bound width 400 and title width 120 give titleX 140 when centred and
	 * 280 when right-aligned.
	 */
	private void layoutText() {

		String dateString = reloadFolder();
		float[] widthArray = new float[dateString.length()];
		int height = (int) getBounds().height() / 4;
		getPaint().setTextSize(height);
		getPaint().getTextWidths(reloadFolder(), widthArray);
		float TextWidth = 0;
		for (float v : widthArray) {
			TextWidth = TextWidth + v;
		}

		float[] widthArray2 = new float[displayText.length()];
		height = (int) getBounds().height() * 25 / 160;
		getPaint().setTextSize(height);
		getPaint().getTextWidths(displayText, widthArray2);
		float TextWidth2 = 0;
		for (float v : widthArray2) {
			TextWidth2 = TextWidth2 + v;
		}

		if (getGravity() != 0) {
			if (getGravity() == 1) {
				titleX = (int) ((getBounds().width() - TextWidth) / 2);
				dateX = (int) (getBounds().width() - TextWidth2) / 2;
			} else if (getGravity() == 2) {
				titleX = (int) (getBounds().width() - TextWidth);
				dateX = (int) (getBounds().width() - TextWidth2);
			}
		}

	}

	@Override
	public final void draw(Canvas canvas) {
		try {
			// Reformatted on every frame so the elapsed or remaining time stays current; a
			// ParseException keeps the previous displayText.
			displayText = formatByCountType(memorialDate);
			Log.d("CommemorationModule", "所画出的文字内容-->" + displayText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		layoutText();

		// The metrics are read while the paint still has the time-line size left by layoutText, so
		// both baselines subtract that size's descent.
		Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
		// With a bound height of 160, the title baseline sits 90 above the bottom at text size 40,
		// and the time baseline sits 40 above the bottom at size 25, each minus the descent.
		float pos = getBounds().bottom - getBounds().height() * 9 / 16
				- fontMetrics.bottom;
		int startX = (int) getBounds().superLeft() + titleX;

		int height = (int) getBounds().height() / 4;

		getPaint().setTextSize(height);
		canvas.drawText(reloadFolder(), startX, pos, getPaint());

		height = (int) getBounds().height() * 25 / 160;
		getPaint().setTextSize(height);
		startX = (int) (getBounds().superLeft() + dateX);
		pos = getBounds().bottom - getBounds().height() * 40 / 160 - fontMetrics.bottom;

		canvas.drawText(displayText, startX, pos, getPaint());
	}

	@Override
	public final void onPair(String disKey, String value) {
		// Only "memorial_day" is handled here; a new date also recomputes the direction, so
		// choosing a past date switches to counting up and a future date to counting down.
		super.onPair(disKey, value);
		if ("memorial_day".equals(disKey)) {
			memorialDate = value;
			countType = countTypeOf(memorialDate);
		}
	}

	@Override
	public final void loadFolder(String folder, int index) {
	}

	@Override
	public final void parseExtra(XmlPullParser xml) {
		super.parseExtra(xml);
		// Both attributes default to "". The text is formatted here so that it exists before the
		// first draw; any failure is printed and leaves later fields as they were.
		try {
			countType = AttributeReader.readAttribute(xml, "counttype", false, "");
			memorialDate = AttributeReader.readAttribute(xml, "date", false, "");
			displayText = formatByCountType(memorialDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void writeExtra(XmlSerializer xml, String folder) {
		// Writes the two attributes that parseExtra reads back, so direction and date survive a
		// reload.
		super.writeExtra(xml, folder);
		AttributeWriter.writeAttribute(xml, "counttype", countType);
		AttributeWriter.writeAttribute(xml, "date", memorialDate);
		Log.d("CommemorationModule", "每一次都会写入xml吗...");
	}

	@Override
	public final void afterLayout() {
		super.afterLayout();
	}

	/**
	 * 用于退出模块时，释放内存
	 */
	@Override
	public final void release() {
		super.release();
	}

	/**
	 * 将本模块可编辑的属性放入Map返回
	 */
	@Override
	public final HashMap newMap() {
		// Adds two editable entries to the superclass map: the title under "text" and the date
		// under "memorial_day". The date entry's label depends on the direction, and neither label
		// is set for any other countType.
		HashMap SourceMap = super.newMap();
		HashMap modeTimeMap = new HashMap<String, Object>();

		modeTimeMap.put("memorial_day", memorialDate); // 时间工具按 yy/MM/dd HH:mm:ss 解析、写回的是日期
		if (countType.equals("negative")) {
			modeTimeMap.put("attribute_name", "设置结束时间");
		} else if (countType.equals("positive")) {
			modeTimeMap.put("attribute_name", "设置开始时间");
		}

		HashMap textMap = new HashMap<String, Object>();
		textMap.put("text", super.text);
		textMap.put("attribute_name", "编辑纪念日主题");
		SourceMap.put("text", textMap);
		SourceMap.put("memorial_day", modeTimeMap);
		return SourceMap;
	}

}
