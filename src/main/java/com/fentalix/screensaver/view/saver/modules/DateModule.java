/*
 * Shows the current date as text built from a template. The constructor registers for DATE
 * updates, keeps the reloadFolder() text as the template and renders it immediately. Each onUpdate
 * re-renders the text, and release unregisters. saveText writes the template rather than the
 * rendered text, so the placeholders survive a save and reload.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforDate;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 日期模块，模板中的year、month、day、lunar等占位符会被替换为当前日期的对应部分
 * 
 */
@SuppressWarnings({ "rawtypes" })
public class DateModule extends TextModule implements InforListener {

	private String dateTemplate;

	public DateModule(AnimContext host, AnimParent parent, XmlPullParser xml) {
		super(host, parent, xml);
		// 别忘了将自己注册到信息中心
		InforCenter.getInstance((Context) null).register(Concern.DATE, this, this);
		// The template is captured once; later setText calls change only the displayed text.
		this.dateTemplate = reloadFolder();
		refreshText();
	}

	private void refreshText() {
		InforDate dateInfo = (InforDate) InforCenter.getInstance((Context) null).getInfor(Concern.DATE);
		// An empty template shows the DATE info's own value as it is.
		if ("".equals(dateTemplate)) {
			setText((String) dateInfo.getValue());
		} else {
			// Each placeholder is replaced everywhere it occurs by the matching formatField
			// result.
			String newText = dateTemplate;
			if (newText.contains("year")) {
				newText = newText.replace("year",
						dateInfo.formatField(Calendar.YEAR));
			}
			// The longer month placeholders are tested first because "month" is a prefix of both;
			// replacing "month" first would leave "_english" or "_en" in the text. Only one month
			// form is replaced per render.
			if (newText.contains("month_english")) {
				newText = newText.replace("month_english",
						dateInfo.formatField(-3));

			} else if (newText.contains("month_en")) {
				newText = newText.replace("month_en",
						dateInfo.formatField(-1));
			}else if(newText.contains("month")) {
				newText = newText.replace("month",
						dateInfo.formatField(Calendar.MONTH));
			}
			if (newText.contains("day")) {
				newText = newText.replace("day",
						dateInfo.formatField(Calendar.DATE));
			}
			if (newText.contains("lunar")) {
				newText = newText.replace("lunar",
						dateInfo.formatField(-2));
			}
			setText(newText);
		}
	}

	@Override
	public final void onUpdate(InforBase info) {
		refreshText();
	}

	@Override
	protected final void saveText(XmlSerializer xml) {
		// Saving the template instead of the current text keeps the date live after reload.
		AttributeWriter.writeAttribute(xml, "text", dateTemplate);
	}

	/**
	 * 用于退出模块时，释放内存
	 */
	@Override
	public final void release() {
		super.release();
		InforCenter.getInstance((Context) null).unregister(Concern.DATE, this);
	}
}
