package com.fentalix.view.tools.anim.animation;

import com.convert.fragment.AttributeReader;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ModuleState;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 手势动画(gesture_anim)：按下后随手指沿 according 方向(0 横向, 1 纵向)的移动改变挂件状态，
 * 结果限制在 min..max 内
 */
public final class GestureAnim extends BaseAnim {
	private AnimParent scaler;
	private int according;
	private Integer min;
	private Integer max;

	private boolean started;
	private int origin;
	private int downValue;// 按下时手指的位置(设计尺寸)

	public GestureAnim(XmlPullParser parser, AnimParent scaler)
			throws Exception {
		super(parser);
		this.scaler = scaler;
		according = AttributeReader.readInt(parser, "according", false, 0);
		min = readLimit(parser, "min");
		max = readLimit(parser, "max");
	}

	private int position(int x, int y) {
		return according == 0 ? scaler.unscaleX(x) : scaler.unscaleY(y);
	}

	public void prepare() {
		started = false;
	}

	public void trigger(ModuleState state, int x, int y) {
		started = true;
		origin = getValue(state);
		downValue = position(x, y);
	}

	public void update(int x, int y, ModuleState state) {
		if (!started) {
			return;
		}
		int value = origin + distance(position(x, y) - downValue, multiple);
		setValue(state, clamp(value, min, max));
	}

	public void fire() {
		started = false;
	}

	/**
	 * 组挂件缩放时按比例调整速度和范围
	 */
	public void scale(double factor) {
		multiple = (float) (multiple * factor);
		min = scaleLimit(min, factor);
		max = scaleLimit(max, factor);
	}

	public void writeXml(XmlSerializer serializer) throws Exception {
		serializer.startTag(null, "gesture_anim");
		writeCommon(serializer);
		AttributeWriter.writeAttribute(serializer, "according", according);
		AttributeWriter.writeAttribute(serializer, "min", min);
		AttributeWriter.writeAttribute(serializer, "max", max);
		serializer.endTag(null, "gesture_anim");
	}
}
