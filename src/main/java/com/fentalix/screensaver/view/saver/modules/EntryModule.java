/*
 * An image module that keeps ImageModule's folder loading and drawing unchanged. Its parseExtra is
 * empty and does not call super, so no extra XML attributes are read, including the superclass's
 * own.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Canvas;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class EntryModule extends ImageModule {

	public EntryModule(AnimContext host, AnimParent parent, XmlPullParser xml) {
		super(host, parent, xml);
	}

	@Override
	public final void loadFolder(String folder, int index) {
		super.loadFolder(folder, index);
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	protected final void parseExtra(XmlPullParser xml) {
	
	}
	
}
