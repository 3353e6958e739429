/*
 * Text module whose editable map adds a text entry with the current text to whatever
 * TextModule.newMap returns, replacing any text entry already there.
 */
package com.fentalix.view.tools.anim.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class EditTextModule extends TextModule {

	public EditTextModule(AnimContext context, AnimParent scaler,
			XmlPullParser parser) {
		super(context, scaler, parser);
	}

	@Override
	public final HashMap newMap() {
		HashMap textMaps = super.newMap();
		HashMap ext = new HashMap();
		ext.put("text", this.text);
		textMaps.put("text", ext);
		return textMaps;
	}

}
