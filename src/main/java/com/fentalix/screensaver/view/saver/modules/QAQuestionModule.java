/*
 * Text module with no added behaviour; its constructor only hands the context, parent and parser
 * to TextModule.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class QAQuestionModule extends TextModule {

	public QAQuestionModule(AnimContext context, AnimParent parent,
			XmlPullParser xres) {
		super(context, parent, xres);
	}
}
