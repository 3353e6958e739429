/*
 * A text module that renders the current time through a template from reloadFolder, and renders
 * again on each time update from construction until release.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforTime;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ClockNumModule extends TextModule implements InforListener {
	private String timeTemplate;

	public ClockNumModule(AnimContext host, AnimParent parent,
			XmlPullParser paser) {
		super(host, parent, paser);

		InforCenter.getInstance(null).register(Concern.TIME, this, this);
		// Loaded after registering and before the first render, which depends on it.
		timeTemplate = reloadFolder();
		updateText(InforCenter.getInstance(null).getInfor(Concern.TIME));
	}

	private void updateText(InforBase state) {
		InforTime info = (InforTime) state;
		// An empty template shows the time info's whole value instead of filling in fields.
		if ("".equals(timeTemplate)) {
			setText((String) info.getValue());// 获取到当前时间
		} else {
			String text = timeTemplate;
			// For the template "hour:minute" with fields "7" and "30" the text becomes "7:30";
			// only the 24-hour hour and the minute are filled in.
			if (text.contains("hour")) {
				// 24小时制的小时
				text = timeTemplate.replace(
						"hour", info.getField(Calendar.HOUR_OF_DAY));
			}
			if (text.contains("minute")) {
				// 分钟
				text = text.replace("minute", info.getField(Calendar.MINUTE));
			}
			setText(text);
		}
	}

	@Override
	public final void onUpdate(InforBase state) {
		updateText(state);
	}

	@Override
	protected final void saveText(XmlSerializer serializer) {
		// Saves the template, not the rendered time, so the placeholders survive a save and
		// reload.
		AttributeWriter.writeAttribute(serializer, "text",
				timeTemplate);
	}

	@Override
	public final void release() {
		InforCenter.getInstance(null).unregister(Concern.TIME, this);
		super.release();
	}
}
