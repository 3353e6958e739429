/*
 * Text module that shows the weekday from InforCenter's WEEK information. The template read by
 * reloadFolder is kept in format and filled by updateWeekText at construction and on every update.
 * saveText writes the template back unfilled, so saved output keeps its placeholders.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforWeek;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 星期显示的模块.<br>
 * 格式中的 week_zhou、week_english、week_en 会被替换为对应写法的星期。<br>
 * 格式为空时，直接显示星期。<br>
 */
public class WeekModule extends TextModule implements InforListener {
	private String format = "";

	public WeekModule(AnimContext ctx, AnimParent parent, XmlPullParser parser) {
		super(ctx, parent, parser);
		InforCenter.getInstance(null).register(Concern.WEEK, this, this);
		format = reloadFolder();
		InforBase infor = InforCenter.getInstance(null).getInfor(Concern.WEEK);
		updateWeekText(infor);
	}

	private void updateWeekText(InforBase infor) {
		// The argument must be an InforWeek, or the cast fails.
		InforWeek week = (InforWeek) infor;

		// An empty template shows the information's value directly, and that value must be a
		// String.
		if ("".equals(format)) {
			setText((String) week.getValue());
		} else {
			String str = format;

			if (str.contains("week_zhou")) {
				str = str.replace("week_zhou", InforWeek.getWeekName(1));
			}
			// week_english is tested first because week_en is its prefix; replacing week_en first
			// would leave "glish". Only one English form is filled per template.
			if (str.contains("week_english")) {
				str = str.replace("week_english", InforWeek.getWeekName(3));
			} else if (str.contains("week_en")) {
				str = str.replace("week_en", InforWeek.getWeekName(2));
			}
			setText(str);
		}
	};

	@Override
	public final void onUpdate(InforBase infor) {
		updateWeekText(infor);
	}

	@Override
	protected final void saveText(XmlSerializer serial) {
		AttributeWriter.writeAttribute(serial, "text", format);
	}

	@Override
	public final void release() {
		InforCenter.getInstance(null).unregister(Concern.WEEK, this);
		super.release();
	}

}
