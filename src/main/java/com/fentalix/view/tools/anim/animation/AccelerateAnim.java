package com.fentalix.view.tools.anim.animation;

import com.convert.fragment.AttributeReader;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ModuleState;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 重力动画(acc_anim)：随重力感应在 according 方向(0 横向, 1 纵向)的分量改变挂件状态，
 * 结果限制在 min..max 内
 */
public final class AccelerateAnim extends BaseAnim {
	private int according;
	private Integer min;
	private Integer max;

	private boolean started;
	private int origin;

	public AccelerateAnim(XmlPullParser parser, AnimParent scaler)
			throws Exception {
		super(parser);
		according = AttributeReader.readInt(parser, "according", false, 0);
		min = readLimit(parser, "min");
		max = readLimit(parser, "max");
	}

	public void prepare() {
		started = false;
	}

	public void start() {
		started = true;
	}

	/**
	 * 以挂件当前状态为起点
	 */
	public void trigger(ModuleState state, int x, int y) {
		origin = getValue(state);
	}

	public void update(float x, float y, ModuleState state) {
		if (!started) {
			return;
		}
		int value = origin + distance(according == 0 ? x : y, multiple);
		setValue(state, clamp(value, min, max));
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
		serializer.startTag(null, "acc_anim");
		writeCommon(serializer);
		AttributeWriter.writeAttribute(serializer, "according", according);
		AttributeWriter.writeAttribute(serializer, "min", min);
		AttributeWriter.writeAttribute(serializer, "max", max);
		serializer.endTag(null, "acc_anim");
	}
}
