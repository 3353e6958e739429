/*
 * A group of background modules loaded from a theme folder, trying bgs.xml first and then bg.xml;
 * when neither opens, loadFolder leaves the group unchanged and skips syncState.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class BgGroup extends BaseModuleGroup {
	public BgGroup(AnimContext host, AnimParent parent, XmlPullParser parser) {
		super(host, parent, parser);
	}

	@Override
	public final void loadFolder(String folder, int on) {
		InputStream is = getHost().openStream("/bgs.xml", folder);
		if (is == null) {
			is= getHost().openStream("/bg.xml", folder);
		}
		if (is!= null) {
			loadModules(is);
			syncState();
		}
	}
}
