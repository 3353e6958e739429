/*
 * Fills its bounds with a solid colour taken from the color attribute, or from a child element
 * when the module's own element has none, and writes that colour back when saved.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;

import com.convert.fragment.AttributeReader;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ColorModule extends
		AnimModule {

	/**
	 * True only when the module's own element carried a color attribute.
	 */
	private boolean hasColor;
	private String color;

	public ColorModule(AnimContext context,
			AnimParent scaler, XmlPullParser parser) {
		super(context, scaler, parser);
	}

	@Override
	public final void parseExtra(XmlPullParser parser) {
		hasColor = true;

		try {
			// The string null stands for a missing attribute, and white is used until parseChild
			// supplies a colour; a value Color.parseColor rejects is ignored silently here.
			String c = AttributeReader.getString(parser, "color", false, "null");
			if (c.equals("null")) {
				hasColor = false;
				c = "#ffffff";
			}
			color = c;
			getPaint().setColor(Color.parseColor(color));
		} catch (Exception e) {

		}

	}

	@Override
	public final void loadFolder(String folder, int index) {
	}

	@Override
	protected final void writeExtra(XmlSerializer out, String modulesPath) {
		AttributeWriter.write(out, "color", color);
	}

	@Override
	protected final void parseChild(XmlPullParser parser) {
		// The child's color is read only when the element had none; the paint is set again either
		// way from whichever colour is held.
		if (!hasColor) {
			try {
				color = AttributeReader.getString(parser, "color", false, "#ffffff");
				getPaint().setColor(Color.parseColor(color));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		getPaint().setColor(Color.parseColor(color));
		super.parseChild(parser);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), getPaint());
	}

	@Override
	public final HashMap newMap() {
		// One entry, keyed color, holding the current colour and a display name for it.
		HashMap map = new HashMap();
		HashMap ext = new HashMap();
		ext.put("color", this.color);
		ext.put("attribute_name", "颜色");
		map.put("color", ext);
		return map;
	}
}
