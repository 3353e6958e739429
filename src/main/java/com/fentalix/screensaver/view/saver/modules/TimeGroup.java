/*
 * Module group that picks a time-of-day subfolder. It registers for time updates, and each update
 * reruns loadFolder, which compares the current HHmm time with the configured ranges and reloads
 * only when the chosen path changes. release unregisters the listener.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.convert.fragment.AttributeReader;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class TimeGroup extends BaseModuleGroup implements InforListener {
	private String subFolderName;
	private String currentPath;

	public TimeGroup(AnimContext context, AnimParent parent, XmlPullParser xres) {
		super(context, parent, xres);
		currentPath = "";
		InforCenter.getInstance((Context) null).register(Concern.TIME, this, this);
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void onUpdate(InforBase inforItem) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String path, int frame) {
		Date curDate = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
		// The time is read as a 24-hour HHmm number in the default time zone, so 14:05 becomes
		// 1405.
		int currentTime = Integer
				.parseInt(simpleDateFormat.format(curDate).toString());
		// sub folders are named "start_end" in HHmm, separated by ";"
		if (subFolderName != null && !subFolderName.equals("")) {
			String[] subFolderNames = subFolderName.split(";");
			String matchedPath = path;
			for (int i = 0; i < subFolderNames.length; i++) {
				// Each entry needs a numeric start and end around an underscore, or parseInt or
				// the array index throws.
				String[] subFolderNameTime = subFolderNames[i].split("_");
				int minTime = Integer.parseInt(subFolderNameTime[0]);
				int maxTime = Integer.parseInt(subFolderNameTime[1]);

				// Ranges include both ends, and a later match overrides an earlier one: with
				// "0600_1159;1200_1759" at 1405 the path gets /1200_1759, and with no match it
				// stays the base folder. A range whose start exceeds its end never matches.
				if (currentTime >= minTime && currentTime <= maxTime) {
					matchedPath = path + "/" + subFolderNames[i];
				}
			}
			path = matchedPath;
		}

		if (!path.equals(currentPath)) {
			currentPath = path;
			super.loadFolder(path, frame);
		}
	}

	@Override
	protected final void parseExtra(XmlPullParser xres) {
		try {
			subFolderName = AttributeReader.readString(xres, "sub_folder_name", false,
					"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.parseExtra(xres);

	}

	@Override
	public final void release() {
		InforCenter.getInstance((Context) null).unregister(Concern.TIME, this);
		super.release();
	}
}
