/*
 * Module group that loads a randomly chosen variant folder. loadFolder appends /random followed by
 * a number from 0 to randomCount - 1, or keeps the plain folder when randomCount is 0. A new pick
 * happens at construction, on each onUpdate and on restoreDefaults.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.convert.fragment.AttributeReader;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class RandomGroup extends BaseModuleGroup implements InforListener {
	private int randomCount;

	public RandomGroup(AnimContext context, AnimParent parent,
			XmlPullParser xres) {
		super(context, parent, xres);
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void onUpdate(InforBase inforItem) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String path, int frame) {
		if (randomCount != 0) {
			// With randomcount 3, the folder is random0, random1 or random2 with equal chance.
			int random = (int) (Math.random() * randomCount);
			path += "/random" + random;
		}
		super.loadFolder(path, frame);
	}

	@Override
	protected final void parseExtra(XmlPullParser xres) {
		try {
			// A missing or unreadable randomcount attribute leaves 0, which turns the random
			// suffix off.
			randomCount = AttributeReader.readInt(xres, "randomcount", false, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.parseExtra(xres);
	}

	@Override
	public final void release() {
		super.release();
	}

	@Override
	public final void restoreDefaults() {
		super.restoreDefaults();
		loadFolder(getFolder(), 0);
	}
}
