/*
 * Image animation module parsed from XML through ImageModule; it reads no extra XML attributes and
 * adds no post-layout step. Drawing, folder loading and start notification all defer to
 * ImageModule. Every override is final, so subclasses cannot change them.
 */
package com.fentalix.entrance.view;

import android.graphics.Canvas;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class EntryModule extends ImageModule {

	public EntryModule(AnimContext animContext, AnimParent parent,
			XmlPullParser pullParser) {
		super(animContext, parent, pullParser);
	}

	@Override
	protected final void parseExtra(XmlPullParser pullParser) {
		
	}

	@Override
	public final void afterLayout() {
		
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public final void loadFolder(String uri, int num) {
		super.loadFolder(uri, num);
	}

	@Override
	public final void notifyStart() {
		super.notifyStart();
	}
 
}
