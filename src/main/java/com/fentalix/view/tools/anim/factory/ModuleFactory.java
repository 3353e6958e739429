/*
 * Turns an XML start tag into an animation module by looking up the tag name in a fixed table and
 * calling that class's (AnimContext, AnimParent, XmlPullParser) constructor by reflection.
 * createAndLoad also applies overrides from a second parser, which BaseModuleGroup uses to pass
 * its own element to each child. Both methods report failure by logging and returning null, so
 * callers must check the result.
 */
package com.fentalix.view.tools.anim.factory;

import android.util.Log;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ColorModule;
import com.fentalix.view.tools.anim.modules.EditTextModule;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class ModuleFactory {

	// 标签名 -> 组件类
	public static HashMap moduleClasses;

	static {
		moduleClasses = new HashMap<Object, Object>();
		moduleClasses.put("image", ImageModule.class);
		moduleClasses.put("text", TextModule.class);
		moduleClasses.put("color", ColorModule.class);
		moduleClasses.put("text_image", TextImageModule.class);
		moduleClasses.put("group", BaseModuleGroup.class);
		moduleClasses.put("text_edit", EditTextModule.class);
	}

	public static AnimModule createAndLoad(AnimContext context,
			AnimParent scaler, XmlPullParser parser, XmlPullParser parser2) {
		try {
			// An unknown tag gives a null class, so getConstructor throws NullPointerException;
			// the catch turns it into a log line and null, as it does for any constructor failure.
			AnimModule module = (AnimModule) ((Class<?>) moduleClasses.get(parser
					.getName())).getConstructor(
					new Class<?>[] { AnimContext.class, AnimParent.class,
							XmlPullParser.class }).newInstance(
					new Object[] { context, scaler, parser });
			// Overrides are applied only after the constructor has parsed the module's own
			// element.
			module.parseOverrides(parser2);
			return module;
		} catch (Exception e) {
			Log.e("modules", "没有" + parser.getName() + "这个组件，仔细核查一下");
			return null;
		}
	}

	public static AnimModule create(AnimContext context,
			AnimParent scaler, XmlPullParser parser) {
		try {
			AnimModule module = (AnimModule) ((Class<?>) moduleClasses.get(parser
					.getName())).getConstructor(
					new Class<?>[] { AnimContext.class, AnimParent.class,
							XmlPullParser.class }).newInstance(
					new Object[] { context, scaler, parser });

			return module;
		} catch (Exception e) {
			Log.e("modules", "没有" + parser.getName() + "这个组件，仔细核查一下");
			return null;
		}
	}

}
