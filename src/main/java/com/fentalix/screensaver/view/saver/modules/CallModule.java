/*
 * A text module that shows the missed-call count, placed into a template taken from reloadFolder.
 * It registers for missed-call updates only when show_phone_message is on, but it always renders
 * the current count once when constructed.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.fentalix.controler.tools.infor.CallMissInfo;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class CallModule extends TextModule implements InforListener {
	/**
	 * This initializer runs after the super constructor returns and before the constructor body.
	 */
	private String textTemplate = reloadFolder();

	public CallModule(AnimContext host, AnimParent parent, XmlPullParser parser) {
		super(host, parent, parser);
		try {
			Context context = null;
			SettingsStore settings = SettingsStore.getInstance(context);
			if (settings.getBoolean("show_phone_message")) {
				InforCenter instance =
						InforCenter.getInstance(context);
				instance.register(Concern.MISS_CALL, (InforListener) this, this);
			}
		} catch (Exception e) {
		}
		updateText(InforCenter.getInstance(null).getInfor(Concern.MISS_CALL));
	}

	private void updateText(InforBase state) {
		CallMissInfo callMissInfo = (CallMissInfo) state;
		// A null, empty or "0" count clears the text.
		if ("".equals(callMissInfo.getValue())
				|| (callMissInfo.getValue() == null)
				|| "0".equals(callMissInfo.getValue())) {
			setText("");
		} else {
			// An empty template shows the bare count; otherwise "call" is replaced, so "call
			// missed" with count "2" reads "2 missed", and a template without "call" is shown as
			// it is.
			if ("".equals(this.textTemplate)) {
				setText(((String) callMissInfo.getValue()));
			} else {
				String text = this.textTemplate;
				if (text.contains("call")) {
					text = this.textTemplate.replace("call",
							(String) callMissInfo.getValue());
				}
				setText(text);
			}
		}
	}

	@Override
	public final void onUpdate(InforBase state) {
		updateText(state);
	}

	@Override
	public final void release() {
		try {
			InforCenter instance = InforCenter.getInstance(null);
			Concern callMiss = Concern.MISS_CALL;
			// Unregister failures are ignored so that super.release still runs.
			instance.unregister(callMiss, (InforListener) this);
		} catch (Exception e) {
		}
		super.release();
	}
}
