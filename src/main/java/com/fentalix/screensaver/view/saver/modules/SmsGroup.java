/*
 * Module group that shows one of two subfolders depending on missed messages: loadFolder appends
 * /miss when the missed-message value is non-null, non-empty and not "0", and /nomiss otherwise.
 * It subscribes to updates only when the show_phone_message setting is on, and each update reruns
 * loadFolder.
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
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class SmsGroup extends BaseModuleGroup implements InforListener {
	/**
	 * Because this starts false, loadFolder does nothing until the constructor sets it and again
	 * after release.
	 */
	private boolean listening = false;
	private String lastPath;

	public SmsGroup(AnimContext context, AnimParent parent, XmlPullParser xres) {
		super(context, parent, xres);
		try {
			if (SettingsStore.getInstance((Context) null).getBoolean("show_phone_message")) {
				InforCenter.getInstance((Context) null).register(Concern.MISS_SMS, this, this);
			}
		} catch (Exception e) {

		}
		// Set even when the setting is off or registration fails, so the subfolder is still chosen
		// once at construction.
		listening = true;
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void onUpdate(InforBase inforItem) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String path, int frame) {
		if (listening) {
			MissedSmsInfor inforItem = (MissedSmsInfor) InforCenter.getInstance((Context) null)
					.getInfor(Concern.MISS_SMS);
			Object value = inforItem.getValue();
			if (!"0".equals(value) && value != null && !"".equals(value)) {
				path += "/miss";
			} else {
				path += "/nomiss";
			}
			// The base reloads only when the chosen subfolder changes; lastPath starts null, so
			// the first call always loads.
			if (!path.equals(lastPath)) {
				lastPath = path;
				super.loadFolder(path, frame);
			}
		}
	}

	@Override
	public final void release() {
		try {
			InforCenter.getInstance((Context) null).unregister(Concern.MISS_SMS, this);
		} catch (Exception e) {

		}
		listening = false;
		super.release();
	}
}
