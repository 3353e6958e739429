/*
 * Module group that also holds touch areas read from a rects.xml file in its folder. loadFolder
 * parses them into rects and records the module's size at the first load. For a relative group,
 * beforeLayout rescales each area by the current size over that recorded size, and writeExtra
 * saves the areas to a rects.xml beside the exported group.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.util.Xml;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.saver.hitarea.TouchArea;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ModuleState;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class UnlockGroup extends BaseModuleGroup {
	private ArrayList rects;
	private String rectsVersion;
	private ModuleState designSize;

	public UnlockGroup(AnimContext context, AnimParent parent,
			XmlPullParser xres) {
		super(context, parent, xres);
		if (rectsVersion == null) {
			rectsVersion = "";
		}
	}

	@Override
	public final void loadFolder(String path, int frame) {
		super.loadFolder(path, frame);
		InputStream stream = getHost().openStream("/rects.xml", path);
		if (rects == null) {
			rects = new ArrayList();
		}
		rectsVersion = ConvertUtils.parseRects(stream, rects, getScaler());
		// The design size is captured only at the first load, so later loads keep scaling against
		// that size.
		if (designSize == null) {
			designSize = new ModuleState();
			designSize.width = current.width;
			designSize.height = current.height;
		}
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer,
			String baseFolder) {
		super.writeExtra(serializer, baseFolder);
		// The target path joins baseFolder, the group folder and rects.xml, adding a slash only
		// when the left part lacks one; "out" and "unlock" give out/unlock/rects.xml.
		if (!baseFolder.endsWith("/"))
			baseFolder += "/" + getFolder();
		else
			baseFolder += getFolder();

		if (!baseFolder.endsWith("/")) {
			baseFolder += "/" + "rects.xml";
		} else {
			baseFolder += "rects.xml";
		}
		File file = new File(baseFolder);
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();

			FileWriter writer = new FileWriter(file);
			// The caller's serializer is used only for the base attributes; the rects go to a
			// separate document written through a new serializer.
			serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "rects");
			// The version string returned by parseRects is stored in the "unock" attribute of the
			// root element.
			AttributeWriter.writeAttribute(serializer, "unock", rectsVersion);
			for (TouchArea score : (ArrayList<TouchArea>) rects) {
				score.serialize(serializer, getScaler());
			}
			serializer.endTag(null, "rects");
			serializer.endDocument();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void beforeLayout() {
		super.beforeLayout();
		if (isRelative()) {
			// A missing or zero design size is reset to the current size, which yields a scale of
			// 1.
			if ((designSize == null) || (designSize.width == 0)
					|| (designSize.height == 0)) {
				designSize = new ModuleState();
				designSize.width = current.width;
				designSize.height = current.height;
			}
			// rects must already exist here, so loadFolder has to run before a relative layout.
			int rectsSize = rects.size();
			double scaleX = 1.0D;
			double scaleY = 1.0D;
			// scale the touch areas from the size they were designed for
			if ((designSize.width > 0) && (designSize.height > 0)) {
				// An area designed at 480 x 800 and now shown at 720 x 1200 gets both scales at
				// 1.5, and each area is placed from the module's screen position.
				scaleX = (double) current.width / designSize.width;
				scaleY = (double) current.height / designSize.height;
			}
			for (int i = 0; i < rectsSize; i++) {
				TouchArea score = (TouchArea) rects.get(i);
				score.updateBounds(getScaler().toScreenX(current.posX),
						getScaler().toScreenY(current.posY), scaleX,
						scaleY);
			}
		}
	}

	@Override
	protected final void afterLayout() {
		super.afterLayout();
	}

	@Override
	public final HashMap newMap() {
		HashMap infoMap = new HashMap();
		HashMap fileMap = new HashMap();
		fileMap.put("unlock_music",
				getHost().getFile("", "").getAbsolutePath() + "/unlock.mp3");
		infoMap.put("unlock_music", fileMap);
		return infoMap;
	}

	public final String getRectsVersion() {
		return rectsVersion;
	}

	public final ArrayList getRects() {
		return rects;
	}
}
