/*
 * Draws one background bitmap, named by the XML "name" attribute, loaded from the theme folder
 * passed to loadFolder and stretched over the module bounds.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.convert.util.ConvertUtils;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BgModule extends AnimModule {

	private Bitmap bitmap;
	private String name;

	public BgModule(AnimContext host, AnimParent parent, XmlPullParser paser) {
		super(host, parent, paser);
	}

	@Override
	public final void draw(Canvas c) {
		// The bounds are truncated to whole pixels; a null source rect draws the whole bitmap
		// scaled into them.
		Rect rect = new Rect((int) getBounds().left, (int) getBounds().top,
				(int) getBounds().right, (int) getBounds().bottom);
		c.drawBitmap(bitmap, null, rect, getPaint());
	}

	@Override
	protected final void parseExtra(XmlPullParser parser) {
		try {
			name = ConvertUtils.readString(parser, "name", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void loadFolder(String theme, int on) {

		Log.d("ceshi", "背景路径-->" + theme + "/" + name);
		// For theme "t1" and name "a.png" this loads "t1/a.png".
		bitmap = getHost().loadBitmap(theme + "/" + name);
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {
		// Writes the name back so a saved layout reloads the same image.
		AttributeWriter.write(serializer, "name", name);
	}
}
