/*
 * Module group whose syncState runs the BaseModuleGroup sync and then iterates the child module
 * list, when there is one, without acting on any child.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class QAGroup extends BaseModuleGroup {

	public QAGroup(AnimContext context, AnimParent parent, XmlPullParser xres) {
		super(context, parent, xres);
	}

	@Override
	protected final void syncState() {
		super.syncState();
		ArrayList moduleList = getModules();
		if (moduleList != null) {
			for (Object modules : moduleList) {
			}
		}
	}
}
