/*
 * Text module that shows the missed-message count from InforCenter, formatted with the text it was
 * created with as a template. The constructor registers for updates only when show_phone_message
 * is on, but it always fills the text once from the current value.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.MissedSmsInfor;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class SmsModule extends TextModule implements InforListener {
	private String template;

	public SmsModule(AnimContext context, AnimParent parent, XmlPullParser xres) {
		super(context, parent, xres);
		template = getText();
		try {
			if (SettingsStore.getInstance((Context) null).getBoolean("show_phone_message")) {
				InforCenter.getInstance((Context) null).register(Concern.MISS_SMS, this, this);
			}
		} catch (Exception e) {

		}
		updateText(InforCenter.getInstance((Context) null).getInfor(Concern.MISS_SMS));
	}

	private void updateText(InforBase inforItem) {
		MissedSmsInfor infoItem = (MissedSmsInfor) inforItem;
		// The value is cast to String, so any other type throws ClassCastException; a null, empty
		// or "0" value then clears the text.
		String value = (String) infoItem.getValue();
		if ("".equals(value) || value == null || "0".equals(value)) {
			setText("");
		} else {
			String missedTemplate = template;
			// An empty template shows the bare count.
			if ("".equals(missedTemplate)) {
				setText(value);
			} else {
				// "sms" in the template is replaced by the missed message count
				if (missedTemplate.contains("sms")) {
					// With the template "sms new" and the value "3" the text becomes "3 new"; a
					// template without sms is shown unchanged whatever the count.
					value = missedTemplate.replace("sms", value);
				} else {
					value = missedTemplate;
				}
				setText(value);
			}
		}
	}

	@Override
	public final void onUpdate(InforBase inforItem) {
		updateText(inforItem);
	}

	@Override
	public final void release() {
		try {
			InforCenter.getInstance((Context) null).unregister(Concern.MISS_SMS, this);
		} catch (Exception e) {

		}
		super.release();
	}
}
