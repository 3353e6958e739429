/*
 * A group that shows one of two child layouts, the "miss" or the "nomiss" subfolder, depending on
 * the missed-call count. It listens for missed-call updates only when the show_phone_message
 * setting is on. Each update runs loadFolder again, which reloads only when the chosen subfolder
 * changes.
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
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class CallGroup extends BaseModuleGroup implements InforListener {

	/**
	 * loadFolder returns at once while this is false. The initializer runs after the super
	 * constructor, so calls made during that constructor are skipped, as are calls after release.
	 */
	private boolean enabled = false;
	private String currentPath;

	public CallGroup(AnimContext host, AnimParent parent, XmlPullParser parser) {
		super(host, parent, parser);
		try {
			Context context = null;
			SettingsStore settings = SettingsStore.getInstance(context);
			if (settings.getBoolean("show_phone_message")) {
				InforCenter instance = InforCenter.getInstance(context);
				instance.register(Concern.MISS_CALL, (InforListener) this, this);
			}
		} catch (Exception e) {
		}
		// Set even when registration failed, so the first load below still happens.
		enabled = true;
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void onUpdate(InforBase state) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String folder, int on) {
		if (!this.enabled) {
			return;
		}
		CallMissInfo callMissInfo =
				(CallMissInfo) InforCenter.getInstance(null).getInfor(Concern.MISS_CALL);
		String path = null;
		// A count that is neither "0", null nor empty, such as "3", selects folder/miss.
		if (!"0".equals(callMissInfo.getValue())
				&& callMissInfo.getValue() != null
				&& !"".equals(callMissInfo.getValue())) {
			path = folder + '/' + "miss";
		} else {
			path = folder + '/' + "nomiss";
		}
		// Skips reloading when the subfolder is unchanged, so repeated updates for the same case
		// do no work.
		if (path.equals(currentPath)) {
			return;
		}
		currentPath = path;
		super.loadFolder(path, on);
	}

	@Override
	public final void release() {
		try {
			InforCenter instance = InforCenter.getInstance(null);
			Concern callMiss = Concern.MISS_CALL;
			instance.unregister(callMiss, (InforListener) this);
		} catch (Exception e) {
		}
		enabled = false;
		super.release();
	}

}
