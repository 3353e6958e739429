/*
 * Base class for one animated widget read from an XML element. The constructor reads the common
 * attributes into three ModuleState copies, then lets the subclass parse its own attributes. It
 * then loads the resource folder, lays out the bounds, and collects nested time, gesture and
 * accelerometer animations into lists keyed by tag. Animations write only into target, and
 * syncState copies changed fields into current, updating paint alpha, reloading the folder frame
 * or recomputing bounds. Callers advance time animations each frame through updateAndGetBounds,
 * feed sensor and touch input through onAccelerate and onGesture, and draw with drawRotated.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.convert.fragment.AttributeReader;
import com.lf.controler.tools.user.order.OrderApi;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.animation.AccelerateAnim;
import com.fentalix.view.tools.anim.animation.GestureAnim;
import com.fentalix.view.tools.anim.animation.TimeAnim;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class AnimModule {

	private String tagName;

	private ModuleListener listener;

	private String moduleId;
	private boolean editable;
	/**
	 * When true, heights are scaled by the vertical factor instead of the horizontal one (see
	 * scaleValue); the tensile attribute value 1 means true.
	 */
	private boolean tensile = true;// 是否随屏幕变化(大屏幕)

	/**
	 * Paint
	 */
	private Paint paint = new Paint();

	/**
	 * Falls back to the element's tag name when the folder attribute is absent; when non-null it
	 * is passed to loadFolder with a frame index.
	 */
	private String folder;// 资源文件夹

	/**
	 * current和target状态在动画过程中都会发生变化，defaults是xml中读取的状态，在调用restart时需要恢复defaults
	 */
	protected ModuleState current = new ModuleState();
	protected ModuleState target = new ModuleState();
	/**
	 * The six setters write the same value into all three states, so they change the defaults too.
	 */
	protected ModuleState defaults = new ModuleState();

	/**
	 * Held in scaled screen pixels and shifted right by the level offset; also used for hit
	 * testing and as the rotation centre.
	 */
	private MyRect bounds = new MyRect();// 边框

	/**
	 * parseAttributes overwrites this, and a missing level attribute gives 0.
	 */
	private float level = 1;// 层级

	/**
	 * 角度因子
	 */
	private float angleMultiple = 1;

	/**
	 * May hold x, y, w, h, alpha or angle; parseOverrides rereads all of these except angle from a
	 * second element.
	 */
	private ArrayList missingAttrs;// 丢失的属性(字符串名字)，放在所有属性读取完成之后，同一处处理

	// 定时动画的映射表，K:String类型，定时动画的tag属性；V:TimeAnim的集合
	private HashMap timeAnims = new HashMap();

	// 手势动画的映射表，K:String类型，手势动画的tag属性；V:GestureAnim的集合
	private HashMap gestureAnims = new HashMap();

	// 加速度传感器重力动画
	private HashMap accAnims = new HashMap();

	private AnimContext host;

	/**
	 * Supplies scaleX and scaleY for converting XML units to pixels, and the per-level horizontal
	 * offset; release sets it to null.
	 */
	private AnimParent scaler;// 比例

	/**
	 * Parsing runs inside this constructor, so a subclass's parseExtra, loadFolder and layout
	 * hooks execute before that subclass's own field initialisers and constructor body.
	 */
	public AnimModule(AnimContext host, AnimParent scaler, XmlPullParser parser) {
		this.host = host;
		this.scaler = scaler;
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);// 当进行缩放时是否使用双线性过滤
		parseAttributes(parser);
	}

	/**
	 * Used only for heights: with tensile set, a height follows the vertical factor, otherwise the
	 * same horizontal factor as widths.
	 */
	private int scaleValue(int value) {
		return isTensile() ? scaler.scaleY(value) : scaler.scaleX(value);
	}

	/**
	 * Copies each target field that differs into current and performs the side effect that field
	 * needs: alpha goes to the paint, and progress reloads the folder frame.
	 */
	private void syncState() {
		if (current.alpha != target.alpha) {
			current.alpha = target.alpha;
			paint.setAlpha(current.alpha);
		}
		if (current.progress != target.progress) {
			current.progress = target.progress;
			reloadFolder();
		}
		if (current.angle != target.angle) {
			current.angle = target.angle;
		}
		// Position and size are not copied here; updateBounds(true) moves the bounds relative to
		// the old values and then copies them into current itself.
		if (current.posX != target.posX || current.posY != target.posY
				|| current.width != target.width
				|| current.height != target.height) {
			// 和x/y坐标，宽/高具体的值有关系
			updateBounds(true);
		}
	}

	private void reloadFolder() {
		if (folder != null) {
			loadFolder(folder, current.progress);
		}
	}

	/**
	 * Returns to the XML state and stops every time animation, then replays only those tagged
	 * always_run.
	 */
	public void restart() {
		restoreDefaults();
		playTime("always_run");
	}

	public void notifyStart() {
		if (listener != null) {
			listener.onStart(this);
		}
	}

	/**
	 * x is negated before reaching every accelerometer animation, whatever its tag; a single
	 * syncState after all of them applies their combined writes to target.
	 */
	public final void onAccelerate(float x, float y) {
		Iterator iter = accAnims.entrySet().iterator();
		Entry entry = null;
		ArrayList list = null;
		while (iter.hasNext()) {
			entry = (Entry) iter.next();
			list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				AccelerateAnim ani = (AccelerateAnim) list.get(i);
				ani.update(-x, y, target);
			}
		}
		syncState();
	}

	/**
	 * Because all three states receive the same value, syncState sees no difference, so bounds
	 * move only when updateBounds is called.
	 */
	public final void setX(int x) {
		ModuleState d = defaults, c = current, t = target;
		t.posX = c.posX = d.posX = x;
	}

	/**
	 * Every gesture animation receives the same action and count regardless of tag; the combined
	 * result is applied once at the end.
	 */
	public void onGesture(int action, int count) {
		Iterator iter = gestureAnims.entrySet().iterator();
		Entry entry = null;
		ArrayList list = null;
		while (iter.hasNext()) {
			entry = (Entry) iter.next();
			list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				GestureAnim ani = (GestureAnim) list.get(i);
				ani.update(action, count, target);
			}
		}
		syncState();
	}

	protected abstract void draw(Canvas canvas);

	public final void setListener(ModuleListener listener) {
		this.listener = listener;
	}

	/**
	 * Only animations registered under this tag are fired; an unknown tag does nothing.
	 */
	public void fireGesture(String tag) {
		ArrayList list = (ArrayList) gestureAnims.get(tag);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				((GestureAnim) list.get(i)).fire();
			}
		}
	}

	/**
	 * applyFolder calls this with index 0, and syncState and restoreDefaults call it with
	 * current.progress whenever progress changes.
	 */
	protected abstract void loadFolder(String folder, int index);

	public void fireGestureAt(String tag, int x, int y) {
		ArrayList list = (ArrayList) gestureAnims.get(tag);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				((GestureAnim) list.get(i)).trigger(target, x, y);
			}
		}
	}

	public void onPair(String nearway, String otherId) {

	}

	protected abstract void parseExtra(XmlPullParser parser);

	protected abstract void writeExtra(XmlSerializer serializer, String desktop);

	/**
	 * With keepCenter false, the bounds are placed straight at the scaled target position and
	 * size. With keepCenter true, they are moved from their present place, so a size change grows
	 * the bounds around their old centre. The level offset is applied last in both cases.
	 */
	public final void updateBounds(boolean keepCenter) {
		beforeLayout();
		int w = scaler.scaleX(target.width), h = scaleValue(target.height);// 缩放
		int x = scaler.scaleX(target.posX), y = scaler.scaleY(target.posY);
		if (keepCenter) {
			if (current.posX != target.posX) {
				int prex = scaler.scaleX(current.posX);
				// Shifts by the scaled change in position; for example, posX going from 10 to 20
				// at a scale of 2 moves left by 20.
				bounds.left = bounds.left + x - prex;
				current.posX = target.posX;
			}
			if (current.posY != target.posY) {
				int prey = scaler.scaleY(current.posY);
				bounds.top = bounds.top + y - prey;
				current.posY = target.posY;
				int newHeight = target.height;
			}
			x = bounds.left;
			if (current.width != target.width) {
				int preW = scaler.scaleX(current.width);
				// Subtracting half the new width and adding half the old keeps the centre fixed.
				// For example, left 100 with width 40 to 60 gives 100 - 30 + 20 = 90, so the
				// centre stays at 120.
				x = x - w / 2 + preW / 2;
				current.width = target.width;
			}
			y = bounds.top;
			if (current.height != target.height) {
				int preH = scaleValue(current.height);
				y = y - h / 2 + preH / 2;
				current.height = target.height;
			}
		}
		bounds.set(x, y, x + w, y + h);
		// intValue truncates toward zero; for example, an offset of 10.6 at level 1 shifts the
		// bounds by 10 pixels.
		int dx = Float.valueOf(scaler.getLevelOffset() * level).intValue();
		bounds.offset(dx, 0);
		afterLayout();
	}

	protected void beforeLayout() {

	}

	protected void afterLayout() {

	}

	public final void setY(int y) {
		ModuleState d = defaults, c = current, t = target;
		t.posY = c.posY = d.posY = y;
	}

	public final void notifyTouchDown(int x, int y) {
		if (listener != null) {
			listener.onTouchDown(this, x, y);
		}
	}

	/**
	 * An angle of 0 skips save and restore. Otherwise the rotation about the bounds centre is
	 * undone by restore, so later drawing on the canvas is unaffected.
	 */
	public void drawRotated(Canvas canvas) {
		if (current.angle == 0) {
			draw(canvas);
		} else {
			canvas.save();
			canvas.rotate(current.angle * angleMultiple, bounds.centerX(),
					bounds.centerY());
			draw(canvas);
			canvas.restore();
		}
	}

	public final void fireAccelerate(String tag, int x, int y) {
		ArrayList list = (ArrayList) accAnims.get(tag);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				AccelerateAnim ani = (AccelerateAnim) list.get(i);
				ani.trigger(target, x, y);
			}
		}
	}

	/**
	 * Expects the parser on the module's start tag. After the attributes it walks forward until
	 * the first event whose name equals tagName, normally the end tag. Any exception is printed
	 * and ends parsing, keeping whatever was read so far.
	 */
	public void parseAttributes(XmlPullParser parser) {
		try {
			tagName = parser.getName();
			// A missing id gives the four-letter string "null", not a null reference.
			moduleId = AttributeReader.readString(parser, "id", false, "null");
			editable = 1 == AttributeReader.readInt(parser, "editable", false, 0);
			tensile = 1 == AttributeReader.readInt(parser, "tensile", false, 1);
			level = AttributeReader.readFloat(parser, "level", false, 0.0F);
			folder = AttributeReader.readString(parser, "folder", false, tagName);
			angleMultiple = AttributeReader.readFloat(parser, "angle_mutiple", false,
					1.0F);
			missingAttrs = new ArrayList();

			// 先读取挂件基础属性
			ModuleState d = defaults, c = current, t = target;
			// This value is passed as the fallback, so getting it back marks the attribute as
			// absent. The name is then recorded and 0 (or 255 for alpha) substituted; an explicit
			// -4321 in the XML is handled the same way.
			int defVal = -4321;// 如果读到不合理的东西，就赋值
			int value = AttributeReader.readInt(parser, "x", false, defVal);
			if (value == defVal) {
				missingAttrs.add("x");
				value = 0;
			}
			// All three states receive the same value, so nothing animates at start and
			// restoreDefaults returns to this value.
			t.posX = c.posX = d.posX = value;
			value = AttributeReader.readInt(parser, "y", false, defVal);

			if (value == defVal) {
				missingAttrs.add("y");
				value = 0;
			}
			t.posY = c.posY = d.posY = value;
			value = AttributeReader.readInt(parser, "width", false, defVal);

			if (value == defVal) {
				missingAttrs.add("w");
				value = 0;
			}
			t.width = c.width = d.width = value;
			value = AttributeReader.readInt(parser, "height", false, defVal);

			if (value == defVal) {
				missingAttrs.add("h");
				value = 0;
			}
			t.height = c.height = d.height = value;
			value = AttributeReader.readInt(parser, "alpha", false, defVal);

			if (value == defVal) {
				missingAttrs.add("alpha");
				value = 255;
			}
			t.alpha = c.alpha = d.alpha = value;
			value = AttributeReader.readInt(parser, "angle", false, defVal);
			if (value == defVal) {
				missingAttrs.add("angle");
				value = 0;
			}
			t.angle = c.angle = d.angle = value;
			paint.setAlpha(current.alpha);

			// Runs before applyFolder and updateBounds, so subclass attributes are available to
			// loadFolder and the layout hooks.
			parseExtra(parser);

			applyFolder();

			updateBounds(false);

			// The upper-cased value must name a PorterDuff.Mode, which then becomes the paint's
			// transfer mode for every draw. An unknown name makes valueOf throw, which ends
			// parsing before the nested animations are read.
			String mask = AttributeReader.readOptionalString(parser, "mask", false);
			if (mask != null) {
				PorterDuff.Mode mode = PorterDuff.Mode.valueOf(mask.toUpperCase());
				if (mode != null) {
					PorterDuffXfermode xm = new PorterDuffXfermode(mode);
					paint.setXfermode(xm);
				}
			}

			// 变化以及手势动画的配置节点
			while (true) {
				// Each pass advances one event; text and any elements other than the three
				// animation kinds are skipped.
				parser.next();
				if (tagName.equals(parser.getName())) {
					return;
				}
				if ("time_anim".equals(parser.getName())) {
					// Animations that share a tag collect in one list in document order; an
					// element without a tag attribute is stored under a null key.
					String tag = parser.getAttributeValue("", "tag");

					ArrayList list = (ArrayList) timeAnims.get(tag);
					if (list == null) {
						list = new ArrayList();
						timeAnims.put(tag, list);
					}
					TimeAnim ta = new TimeAnim(parser);
					ta.prepare();
					ta.prepare();
					list.add(ta);
					parser.next();

				} else if ("gesture_anim".equals(parser.getName())) {
					String tag = parser.getAttributeValue("", "tag");

					ArrayList list = (ArrayList) gestureAnims.get(tag);
					if (list == null) {
						list = new ArrayList();
						gestureAnims.put(tag, list);
					}
					GestureAnim ga = new GestureAnim(parser, scaler);
					ga.prepare();
					ga.prepare();
					list.add(ga);
					parser.next();

				} else if ("acc_anim".equals(parser.getName())) {
					String tag = parser.getAttributeValue("", "tag");

					ArrayList list = (ArrayList) accAnims.get(tag);
					if (list == null) {
						list = new ArrayList();
						accAnims.put(tag, list);
					}
					AccelerateAnim aa = new AccelerateAnim(parser, scaler);
					aa.prepare();
					aa.prepare();
					list.add(aa);
					parser.next();

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the same attribute names that parseAttributes reads, then the subclass attributes,
	 * then the animations in HashMap order, so the order between tags is not kept. Position comes
	 * from defaults, while size, alpha and angle come from current.
	 */
	public final void writeXml(XmlSerializer serializer, String desktopName) {
		try {
			serializer.startTag(null, tagName);

			AttributeWriter.writeAttr(serializer, "id", moduleId);
			AttributeWriter.writeAttr(serializer, "editable", editable ? 1 : 0);
			AttributeWriter.writeAttr(serializer, "tensile", tensile ? 1 : 0);
			AttributeWriter.writeAttr(serializer, "level", level);
			AttributeWriter.writeAttr(serializer, "folder", folder);
			AttributeWriter.writeAttr(serializer, "angle_mutiple", angleMultiple);

			AttributeWriter.writeAttr(serializer, "x", defaults.posX);
			AttributeWriter.writeAttr(serializer, "y", defaults.posY);
			AttributeWriter.writeAttr(serializer, "width", current.width);
			AttributeWriter.writeAttr(serializer, "height", current.height);
			AttributeWriter.writeAttr(serializer, "alpha", current.alpha);
			AttributeWriter.writeAttr(serializer, "angle", current.angle);

			writeExtra(serializer, desktopName);

			for (Object tag : timeAnims.keySet()) {
				ArrayList anims = (ArrayList) timeAnims.get(tag);
				for (int i = 0; i < anims.size(); i++) {
					((TimeAnim) anims.get(i)).writeXml(serializer);
				}
			}

			for (Object tag : gestureAnims.keySet()) {
				ArrayList anims = (ArrayList) gestureAnims.get(tag);
				for (int i = 0; i < anims.size(); i++) {
					((GestureAnim) anims.get(i)).writeXml(serializer);
				}
			}

			for (Object tag : accAnims.keySet()) {
				ArrayList anims = (ArrayList) accAnims.get(tag);
				for (int i = 0; i < anims.size(); i++) {
					((AccelerateAnim) anims.get(i)).writeXml(serializer);
				}
			}
			serializer.endTag(null, tagName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Drops all animations and references; updateBounds must not run after this because it uses
	 * the scaler.
	 */
	public void release() {
		gestureAnims.clear();
		timeAnims.clear();
		accAnims.clear();

		host = null;
		listener = null;
		scaler = null;
	}

	public void setWidth(int width) {
		ModuleState d = defaults, c = current, t = target;
		t.width = c.width = d.width = width;
	}

	public final void notifyTouchUp(int x, int y) {
		if (listener != null) {
			listener.onTouchUp(this, x, y);
		}
	}

	/**
	 * Starts each time animation under the tag against target; the effect appears at the next
	 * updateAndGetBounds.
	 */
	public void playTime(String tag) {
		ArrayList list = (ArrayList) timeAnims.get(tag);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				((TimeAnim) list.get(i)).play(target);
			}
		}
	}

	/**
	 * Fills only the attributes that were missing from the module's own element, reads them from
	 * this other element, then redoes the layout. Errors are ignored, and parseChild runs in every
	 * case.
	 */
	public final void parseOverrides(XmlPullParser parser) {
		try {
			if (missingAttrs.contains("x")) {
				ModuleState d = defaults, c = current, t = target;
				t.posX = c.posX = d.posX = AttributeReader.readInt(parser, "x",
						false, 0);
			}
			if (missingAttrs.contains("y")) {
				ModuleState d = defaults, c = current, t = target;
				t.posY = c.posY = d.posY = AttributeReader.readInt(parser, "y",
						false, 0);
			}
			if (missingAttrs.contains("w")) {
				ModuleState d = defaults, c = current, t = target;
				t.width = c.width = d.width = AttributeReader.readInt(parser,
						"width", false, 0);
			}
			if (missingAttrs.contains("h")) {
				ModuleState d = defaults, c = current, t = target;
				t.height = c.height = d.height = AttributeReader.readInt(parser,
						"height", false, 0);
			}
			if (missingAttrs.contains("alpha")) {
				ModuleState d = defaults, c = current, t = target;
				t.alpha = c.alpha = d.alpha = AttributeReader.readInt(parser,
						"alpha", false, 255);
			}
			paint.setAlpha(current.alpha);
			updateBounds(false);
		} catch (Exception ex) {
		}
		parseChild(parser);
	}

	/**
	 * 更新并获取挂件边框
	 */
	public MyRect updateAndGetBounds() {
		// Per-frame step: every time animation advances target, then syncState applies the
		// changes. The returned rect is the live bounds field itself.
		Iterator iter = timeAnims.entrySet().iterator();
		Entry entry = null;
		ArrayList list = null;
		while (iter.hasNext()) {
			entry = (Entry) iter.next();
			list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				TimeAnim ani = (TimeAnim) list.get(i);
				ani.update(target);
			}
		}

		syncState();
		return bounds;
	}

	public void setHeight(int height) {
		ModuleState d = defaults, c = current, t = target;
		t.height = c.height = d.height = height;
	}

	public final void notifyEnd(int x, int y) {
		if (listener != null) {
			listener.onEnd(this);
		}
	}

	/**
	 * Stops, rather than starts, each time animation under the tag.
	 */
	public void fireTime(String tag) {
		ArrayList list = (ArrayList) timeAnims.get(tag);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				((TimeAnim) list.get(i)).stop();
			}
		}
	}

	protected void parseChild(XmlPullParser parser) {

	}

	public HashMap newMap() {
		return new HashMap();
	}

	/**
	 * Unlike the position and size setters, this pushes the new value to the paint at once.
	 */
	public final void setAlpha(int alpha) {
		ModuleState d = defaults, c = current, t = target;
		t.alpha = c.alpha = d.alpha = alpha;
		paint.setAlpha(current.alpha);
	}

	public final void startAccelerate(String tag) {
		ArrayList list = (ArrayList) accAnims.get(tag);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				((AccelerateAnim) list.get(i)).start();
			}
		}
	}

	/**
	 * Tests the unrotated bounds, so a rotated module is hit-tested by its axis-aligned box.
	 */
	public final boolean containsPoint(int x, int y) {
		return bounds.contains(x, y);
	}

	public final void setAngle(int angle) {
		ModuleState d = defaults, c = current, t = target;
		t.angle = c.angle = d.angle = angle;
	}

	public final void setTagName(String tag) {
		tagName = tag;
	}

	protected boolean isTensile() {
		return tensile;
	}

	/**
	 * Copies defaults back into both current and target, repeating side effects only for the
	 * fields that differ, then stops every time animation. Gesture and accelerometer animations
	 * are left running.
	 */
	public void restoreDefaults() {
		// 恢复旋转、位置、混合、图片变换
		target.angle = current.angle = defaults.angle;
		if (current.posX != defaults.posX || current.posY != defaults.posY
				|| current.width != defaults.width
				|| current.height != defaults.height) {
			target.posX = current.posX = defaults.posX;
			target.posY = current.posY = defaults.posY;
			target.width = current.width = defaults.width;
			target.height = current.height = defaults.height;
			updateBounds(false);
		}
		if (current.progress != defaults.progress) {
			target.progress = current.progress = defaults.progress;
			reloadFolder();
		}
		if (current.alpha != defaults.alpha) {
			target.alpha = current.alpha = defaults.alpha;
			paint.setAlpha(current.alpha);
		}

		// 停止所有动画
		Iterator iter = timeAnims.entrySet().iterator();
		Entry entry = null;
		ArrayList list = null;
		while (iter.hasNext()) {
			entry = (Entry) iter.next();
			list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				TimeAnim ta = (TimeAnim) list.get(i);
				ta.stop();
			}
		}
	}

	protected final HashMap getTimeAnims() {
		return timeAnims;
	}

	protected final HashMap getGestureAnims() {
		return gestureAnims;
	}

	protected final HashMap getAccAnims() {
		return accAnims;
	}

	/**
	 * Always loads frame 0, whatever current.progress holds.
	 */
	public final void applyFolder() {
		if (folder != null) {
			loadFolder(folder, 0);
		}
	}

	protected final Paint getPaint() {
		return paint;
	}

	public final MyRect getBounds() {
		return bounds;
	}

	public final String getModuleId() {
		return moduleId;
	}

	protected final AnimContext getHost() {
		return host;
	}

	protected final AnimParent getScaler() {
		return scaler;
	}

	public final String getFolder() {
		return folder;
	}

	public final String getTagName() {
		return tagName;
	}

	/** 同 getTagName */
	public final String getTag() {
		return getTagName();
	}

	/** 同 getModuleId */
	public final String getId() {
		return getModuleId();
	}

	/** 同 getFolder */
	public final String getSrcPath() {
		return getFolder();
	}

	/** 同 drawRotated */
	public final void drawTheme(Canvas canvas) {
		drawRotated(canvas);
	}

	public final int getDefaultAngle() {
		return defaults.angle;
	}

	/**
	 * Splits the comma-separated result of OrderApi.orderAttributes and maps each non-empty entry
	 * to this module; repeated entries collapse into one key.
	 */
	public HashMap getTagMap() {

		HashMap map = new HashMap();
		String[] tags = OrderApi.orderAttributes(this).split(",");
		for (String tag : tags) {
			if (!"".equals(tag)) {
				map.put(tag, this);
			}
		}
		return map;
	}
}
