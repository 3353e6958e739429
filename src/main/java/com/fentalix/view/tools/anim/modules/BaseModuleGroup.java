/*
 * Holds child modules loaded from a modules.xml file and forwards drawing, gestures, timed
 * animations and release to each of them. After loading, each child's size and position are stored
 * as ratios of the group's defaults; when the relative attribute is 1, beforeLayout uses them to
 * place children inside the group's current bounds and drawRotated turns them together. parseExtra
 * must have saved the group's parser before loadModules runs, because that parser is handed to
 * every child as its overrides. writeExtra rescales child animations to the group's current width
 * and writes the children back to modules.xml.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.util.Xml;

import com.convert.fragment.AttributeReader;
import com.lf.controler.tools.user.order.OrderApi;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.animation.AccelerateAnim;
import com.fentalix.view.tools.anim.animation.GestureAnim;
import com.fentalix.view.tools.anim.animation.TimeAnim;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BaseModuleGroup extends AnimModule {
	/**
	 * Child AnimModule instances in document order; null until loadModules first runs.
	 */
	private ArrayList modules;
	/**
	 * Keyed by child: group default width (heightRatios: height) divided by the child's default
	 * width (height), filled by reloadFolder.
	 */
	private HashMap widthRatios;
	private HashMap heightRatios;
	/**
	 * Keyed by child: the child's default posX (yOffsets: posY) as a fraction of the group's
	 * default width (height).
	 */
	private HashMap xOffsets;
	private HashMap yOffsets;
	private boolean relative;
	/**
	 * Group default width as parsed, the base against which writeExtra scales child animations.
	 */
	private double baseWidth;
	/**
	 * The group's own element parser, saved in parseExtra and passed to each child as its
	 * overrides source.
	 */
	private XmlPullParser parser;

	/**
	 * Rewrites the type of every time, gesture and accelerate animation on the child: types 0, 1
	 * and 7 become the group's default posX, posY and angle. prop is reset to 0 only at the start
	 * of each list, so an animation of another type takes whatever value the previous one in that
	 * list set.
	 */
	private void normalizeAnimations(AnimModule module) {
		int prop;
		Iterator iterator = module.getTimeAnims().entrySet().iterator();
		while (iterator.hasNext()) {
			java.util.Map.Entry curEntry = (java.util.Map.Entry) iterator
					.next();
			ArrayList anims = (ArrayList) curEntry.getValue();
			prop = 0;
			for (int i = 0; i < anims.size(); i++) {
				TimeAnim timeAnim = (TimeAnim) anims.get(i);
				int animType = timeAnim.getType();
				if (animType == 0)
					prop = defaults.posX;
				if (animType == 1)
					prop = defaults.posY;
				if (animType == 7)
					prop = defaults.angle;

				timeAnim.setType(prop);
			}
		}

		Iterator gtIte = module.getGestureAnims().entrySet().iterator();
		while (gtIte.hasNext()) {
			java.util.Map.Entry entry = (java.util.Map.Entry) gtIte.next();
			ArrayList ges = (ArrayList) entry.getValue();
			prop = 0;
			for (int i = 0; i < ges.size(); i++) {
				GestureAnim ga = (GestureAnim) ges.get(i);
				int type = ga.getType();
				if (type == 0)
					prop = defaults.posX;
				if (type == 1)
					prop = defaults.posY;
				if (type == 7)
					prop = defaults.angle;

				ga.setType(prop);
			}
		}
		Iterator iterator2 = module.getAccAnims().entrySet().iterator();
		while (iterator2.hasNext()) {
			java.util.Map.Entry actEntry = (java.util.Map.Entry) iterator2.next();
			ArrayList acts = (ArrayList) actEntry.getValue();
			prop = 0;
			for (int i = 0; i < acts.size(); i++) {

				AccelerateAnim actAnim = (AccelerateAnim) acts
						.get(i);
				int type = actAnim.getType();
				if (type == 0)
					prop = defaults.posX;
				if (type == 1)
					prop = defaults.posY;
				if (type == 7)
					prop = defaults.angle;

				actAnim.setType(prop);
			}
		}
	}

	/**
	 * Records each child's size ratios and offset fractions and normalizes its animations; each
	 * map is created on first use. Example: a 200x100 group with a 50x25 child at (40, 30) gives
	 * ratios 4.0 and 4.0 and offsets 0.2 and 0.3. Division is done in double, so a zero child size
	 * yields infinity rather than throwing.
	 */
	private void reloadFolder() {
		for (Object child : modules) {

			if (widthRatios == null)

				widthRatios = new HashMap();

			if (heightRatios == null) {
				heightRatios = new HashMap();
			}

			double wr = (double) defaults.width / ((AnimModule) child).defaults.width;

			double hr = (double) defaults.height / ((AnimModule) child).defaults.height;

			widthRatios.put(child, wr);
			heightRatios.put(child, hr);
			normalizeAnimations((AnimModule) child);
			if (xOffsets == null) {
				xOffsets = new HashMap();
			}
			if (yOffsets == null) {
				yOffsets = new HashMap();
			}
			double xOff = (double) (((AnimModule) child).defaults.posX)
					/ defaults.width;
			double yOff = (double) (((AnimModule) child).defaults.posY)
					/ defaults.height;
			xOffsets.put(child, xOff);
			yOffsets.put(child, yOff);
		}

	}

	@Override
	public final void restart() {
		super.restart();
		for (Object mo : modules) {
			((AnimModule) mo).playTime("always_run");
		}
	}

	@Override
	public final void draw(Canvas canvas) {
	}

	@Override
	public final void drawRotated(Canvas canvas) {
		// Rotation applies only to relative groups with a nonzero angle and turns all children
		// around the centre of the group's bounds; save and restore keep it from affecting later
		// drawing.
		if (relative && current.angle != 0) {
			canvas.save();
			canvas.rotate(current.angle, getBounds().centerX(),
					getBounds().centerY());
			for (Object child : modules)
				((AnimModule) child).drawRotated(canvas);

			canvas.restore();

		}

		else {
			for (Object child : modules)
				((AnimModule) child).drawRotated(canvas);
		}
	}

	/**
	 * Per child: fire and play the always_run timed animations, then start and fire the accelerate
	 * animations with an empty type and zero values. Runs at the end of beforeLayout and after
	 * loadFolder.
	 */
	protected void syncState() {
		for (Object child : modules) {
			((AnimModule) child).fireTime("always_run");
			((AnimModule) child).startAccelerate("");
			((AnimModule) child).playTime("always_run");
			((AnimModule) child).fireAccelerate("", 0, 0);

		}
	}

	@Override
	public final void onGesture(int x, int y) {
		for (Object child : modules) {
			((AnimModule) child).onGesture(x, y);
		}
	}

	/**
	 * Asks ModuleFactory for a module at every start tag, so a tag without a registered class is
	 * logged and skipped; the group's own parser goes along as the overrides source.
	 */
	protected final void loadModules(InputStream is) {
		if (modules == null)
			modules = new ArrayList();
		else
			modules.clear();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG:
					AnimModule module = ModuleFactory.createAndLoad(
							getHost(), getScaler(),
							parser, this.parser);
					if (module != null) {
						modules.add(module);
					}

					break;
				default:
					break;
				}
			}
			// The stream is closed only on success; on a parse error the trace is printed and the
			// modules read so far are kept.
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a parse failure, so the ratios and offsets match whichever children were
		// loaded.
		reloadFolder();
	}

	@Override
	public final void fireGesture(String type) {
		for (Object child : modules) {
			((AnimModule) child).fireGesture(type);

		}
	}

	@Override
	public final void fireGestureAt(String type, int x, int y) {
		for (Object child : modules) {
			((AnimModule) child).fireGestureAt(type, x, y);
		}
	}

	@Override
	public final void playTime(String type) {
		for (Object child : modules) {
			((AnimModule) child).playTime(type);
		}
	}

	@Override
	public final void fireTime(String type) {
		for (Object child : modules) {
			((AnimModule) child).fireTime(type);
		}
	}

	@Override
	public void restoreDefaults() {
		for (Object child : modules) {
			((AnimModule) child).restoreDefaults();
		}
		// Children return to their defaults first, then beforeLayout places them inside the group
		// again and re-syncs their animations.
		beforeLayout();
	}

	@Override
	protected void beforeLayout() {

		// For relative groups, each child's current and target position become the group position
		// plus its offset fraction of the group's current size, and its size becomes the group
		// default size divided by the stored ratio. Example: a group at (10, 20) sized 300x100
		// with offsets 0.2 and 0.3 puts the child at (70, 50); default width 200 and ratio 4.0
		// give width 50. Sizes use the defaults, so they do not follow the current size.
		for (Object child : modules) {
			if (relative) {
				((AnimModule) child).current.posX = ((AnimModule) child).target.posX = current.posX
						+ (int) (current.width * (Double) xOffsets
								.get(child));
				((AnimModule) child).current.posY = ((AnimModule) child).target.posY = current.posY
						+ (int) (current.height * (Double) yOffsets
								.get(child));
				((AnimModule) child).target.width = ((AnimModule) child).current.width = (int) (defaults.width / (Double) widthRatios
						.get(child));
				((AnimModule) child).target.height = ((AnimModule) child).current.height = (int) (defaults.height / (Double) heightRatios
						.get(child));
				((AnimModule) child).updateBounds(false);
			}
		}
		// Non-relative children are not moved but are still synced.
		syncState();
	}

	@Override
	public final HashMap getTagMap() {
		// Adds each child under every non-empty name in the comma-separated list from
		// OrderApi.orderAttributes; a name shared by several children ends up mapped to the last
		// one.
		HashMap map = super.getTagMap();
		if (modules.size() > 0) {
			Iterator iterator = modules.iterator();
			while (iterator.hasNext()) {
				Object child = iterator.next();
				String sbTags = OrderApi
						.orderAttributes(((AnimModule) child));
				for (String tagName : sbTags.split(","))
				{
					if("".equals(tagName))
						continue;
					map.put(tagName, child);
				}
			}
		}
		return map;
	}

	public BaseModuleGroup(AnimContext context, AnimParent scaler,
			XmlPullParser parser) {
		super(context, scaler, parser);
	}

	@Override
	public final void parseAttributes(XmlPullParser parser) {
		try {
			// The group's tag name is recorded before the superclass parses the attributes.
			setTagName(parser.getName());

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.parseAttributes(parser);
	}

	@Override
	protected void parseExtra(XmlPullParser parser) {
		// Keeps the parsed default width as the scaling base for writeExtra; relative becomes true
		// only when the attribute reads 1, and a read failure leaves it unchanged.
		baseWidth = defaults.width;
		int h = defaults.height;
		this.parser = parser;

		int rela = 0;
		try {
			rela = (AttributeReader.getInt(parser, "relative", false, 0));
			relative = (rela == 1);
		} catch (Exception e) {
		}

	}

	@Override
	protected void writeExtra(XmlSerializer out, String folder) {
		// Scale from the parsed width to the current default width, e.g. base 100 and width 150
		// give 1.5. In each animation list the factor starts at 1 and switches to this value at
		// the first type 0 or 1 animation, both types using the width factor; every animation is
		// scaled by whichever value is current.
		double targetWidth = defaults.width / baseWidth;
		for (Object child : modules) {
			Iterator iterator = ((AnimModule) child).getTimeAnims().entrySet().iterator();
			while (iterator.hasNext()) {
				java.util.Map.Entry curEntry = (java.util.Map.Entry) iterator
						.next();
				ArrayList anims = (ArrayList) curEntry.getValue();
				double targetPoint = 1;
				for (int i = 0; i < anims.size(); i++) {
					TimeAnim timeAnim = (TimeAnim) anims.get(i);
					int animType = timeAnim.getType();
					if (animType == 0)
						targetPoint = targetWidth;
					if (animType == 1)
						targetPoint = targetWidth;
					timeAnim.scale(targetPoint);

				}
			}

			Iterator gtIte = ((AnimModule) child).getGestureAnims().entrySet().iterator();
			while (gtIte.hasNext()) {
				java.util.Map.Entry entry = (java.util.Map.Entry) gtIte.next();
				ArrayList ges = (ArrayList) entry.getValue();
				double targetPoint = 1;
				for (int i = 0; i < ges.size(); i++) {
					GestureAnim ga = (GestureAnim) ges.get(i);
					int type = ga.getType();
					if (type == 0)
						targetPoint = targetWidth;
					if (type == 1)
						targetPoint = targetWidth;
					ga.scale(targetPoint);

				}
			}
			Iterator iterator2 = ((AnimModule) child).getAccAnims().entrySet().iterator();
			while (iterator2.hasNext()) {
				java.util.Map.Entry actEntry = (java.util.Map.Entry) iterator2.next();
				ArrayList acts = (ArrayList) actEntry.getValue();
				double targetPoint = 1;
				for (int i = 0; i < acts.size(); i++) {

					AccelerateAnim actAnim = (AccelerateAnim) acts
							.get(i);
					int type = actAnim.getType();
					if (type == 0)
						targetPoint = targetWidth;
					if (type == 1)
						targetPoint = targetWidth;
					actAnim.scale(targetPoint);

				}
			}
		}
		// Stored as 1 or 0, the form parseExtra reads back.
		AttributeWriter.write(out, "relative", relative ? 1 : 0);
		String m;

		// Joins folder and the group folder with one slash and appends modules.xml: folder a with
		// group folder b or b/ gives a/b/modules.xml either way.
		if (!folder.endsWith("/"))
			m = folder + "/" + this.getFolder();
		else
			m = folder + this.getFolder();
		if (m.endsWith("/"))
			m = m + "modules.xml";
		else
			m = m + "/modules.xml";

		AttributeWriter.writeModules(modules, m);
	}

	@Override
	public void release() {
		// Children are released after the group itself.
		super.release();
		for (Object child : modules) {
			((AnimModule) child).release();
		}
	}

	public final boolean isRelative() {
		return relative;
	}

	@Override
	public final void setHeight(int height) {
		// Only the children's default positions follow the new size, recomputed as offset
		// fractions of the current size; unlike beforeLayout, they leave out the group's own
		// position.
		super.setHeight(height);
		for (Object child : modules) {
			((AnimModule) child).defaults.posY = (int) (current.height * (Double) yOffsets
					.get(child));
		}
	}

	@Override
	public final void setWidth(int width) {
		// Same as setHeight, for posX from the x offsets.
		super.setWidth(width);
		for (Object child : modules) {
			((AnimModule) child).defaults.posX = (int) (current.width * (Double) xOffsets
					.get(child));

		}
	}

	public final ArrayList getModules() {
		// Returns the live list, so changes made by callers alter the group's children.
		return modules;
	}

	/** 同 getModules */
	public final ArrayList getChildModules() {
		return getModules();
	}

	@Override
	public HashMap newMap() {
		return super.newMap();
	}

	@Override
	public void loadFolder(String folder, int index) {
		// Opens modules.xml in the given folder through the host; index is not used here.
		this.loadModules(this.getHost().openAsset("/modules.xml", folder));
		syncState();
	}

	@Override
	public final MyRect updateAndGetBounds() {
		// Each child's bounds are updated, but the group's own bounds are returned without merging
		// the children into them.
		for (Object mo : modules) {
			((AnimModule) mo).updateAndGetBounds();
		}
		return getBounds();
	}
}
