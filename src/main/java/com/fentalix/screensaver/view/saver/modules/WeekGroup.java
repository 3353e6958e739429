/*
 * Layer group that loads a per-weekday subfolder of its configured folder and reloads on WEEK
 * updates from InforCenter. loadFolder maps the current day name to a subfolder. It skips the base
 * load when the resulting path equals the last one loaded.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforWeek;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class WeekGroup extends BaseModuleGroup implements InforListener {
	public WeekGroup(AnimContext ctx, AnimParent parent, XmlPullParser parser) {
		super(ctx, parent, parser);
		InforCenter.getInstance(null).register(Concern.WEEK, this, this);
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void onUpdate(InforBase infor) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String folder, int loadCount) {
		String str = folder;
		// The returned information is not used; the day name comes from the static
		// InforWeek.getWeekName(0).
		InforCenter.getInstance(null).getInfor(Concern.WEEK);
		String s = InforWeek.getWeekName(0);

		// A name outside the seven listed leaves the path as the base folder itself.
		if (s.equals("星期一")) {
			str = folder + "/monday";
		} else if (s.equals("星期二")) {
			str = folder + "/tuesday";
		} else if (s.equals("星期三")) {
			str = folder + "/wednesday";
		} else if (s.equals("星期四")) {
			str = folder + "/thursday";
		} else if (s.equals("星期五")) {
			str = folder + "/friday";
		} else if (s.equals("星期六")) {
			str = folder + "/saturday";
		} else if (s.equals("星期日")) {
			str = folder + "/sunday";
		}
		// Repeated updates on the same day therefore cost nothing, while a new day changes the
		// path and triggers a reload.
		if (!str.equals(lastPath)) {
			lastPath = str;
			super.loadFolder(str, loadCount);
		}
	}

	// 上次加载的路径，路径不变时不重复加载
	private String lastPath = "";

	@Override
	public final void release() {
		InforCenter.getInstance(null).unregister(Concern.WEEK, this);
		super.release();
	}
}
