package com.fentalix.view.tools.anim.animation;

import com.convert.fragment.AttributeReader;
import com.fentalix.view.tools.anim.modules.ModuleState;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 定时动画(time_anim)：每帧把挂件状态的一项推向目标值(target_value)，
 * 到达后按 repeat_times 重复(-1 无限)，repeat_method 为 -1 时往返
 */
public final class TimeAnim extends BaseAnim {
	private int targetValue;
	private int repeatTimes;
	private int repeatMethod;

	private boolean started;
	private int frame;
	private int origin;
	private int limit;
	private int repeatCount;
	private float speed;

	public TimeAnim(XmlPullParser parser) throws Exception {
		super(parser);
		targetValue = AttributeReader.readInt(parser, "target_value", false, 0);
		repeatTimes = AttributeReader.readInt(parser, "repeat_times", false, 0);
		repeatMethod = AttributeReader.readInt(parser, "repeat_method", false,
				1);
	}

	public void prepare() {
		started = false;
		frame = 0;
		repeatCount = 0;
	}

	public void play(ModuleState state) {
		if (started) {
			return;
		}
		started = true;
		frame = 0;
		repeatCount = 0;
		origin = getValue(state);
		limit = targetValue + base;
		speed = multiple;
		// 朝目标值的方向变化
		if (speed > 0 && origin > limit || speed < 0 && origin < limit) {
			speed = -speed;
		}
	}

	public void stop() {
		started = false;
	}

	public void update(ModuleState state) {
		if (!started) {
			return;
		}
		int value = origin + distance(frame, speed);
		if (speed > 0 && value > limit || speed < 0 && value < limit) {
			if (repeatTimes != -1 && repeatCount >= repeatTimes) {
				setValue(state, limit);
				started = false;
				return;
			}
			repeatCount++;
			frame = 0;
			if (repeatMethod == -1) {
				int temp = origin;
				origin = limit;
				limit = temp;
				speed = -speed;
			}
			value = origin;
		}
		setValue(state, value);
		frame++;
	}

	/**
	 * 组挂件缩放时按比例调整目标值和速度
	 */
	public void scale(double factor) {
		targetValue = (int) (targetValue * factor);
		multiple = (float) (multiple * factor);
	}

	public void writeXml(XmlSerializer serializer) throws Exception {
		serializer.startTag(null, "time_anim");
		writeCommon(serializer);
		AttributeWriter.writeAttribute(serializer, "target_value", targetValue);
		AttributeWriter.writeAttribute(serializer, "repeat_times", repeatTimes);
		AttributeWriter.writeAttribute(serializer, "repeat_method",
				repeatMethod);
		serializer.endTag(null, "time_anim");
	}
}
