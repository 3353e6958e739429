/*
 * An image module that carries a help string. It reads the string from the "help" attribute,
 * writes it back in writeExtra and returns it through getHelp.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.convert.fragment.AttributeReader;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 帮助模块，带有帮助文字的图片模块
 * 
 */
public class HelpModule extends ImageModule{
	private String helpText;

	public HelpModule(AnimContext host, AnimParent parent, XmlPullParser xml) {
		super(host, parent, xml);
	}

	@Override
	protected final void parseExtra(XmlPullParser xml) {
		super.parseExtra(xml);
		try {
			// A read failure is ignored and leaves helpText as it was, null at first.
			helpText = AttributeReader.readAttributeValue(xml, "help", true);
		} catch (Exception e) {
		}
		super.parseExtra(xml);
	}

	@Override
	protected final void writeExtra(XmlSerializer xml, String folder) {
		// Only the help attribute is written here; super.writeExtra is not called.
		AttributeWriter.writeAttribute(xml, "help", helpText);
	}

	public final String getHelp() {
		return helpText;
	}
	
}
