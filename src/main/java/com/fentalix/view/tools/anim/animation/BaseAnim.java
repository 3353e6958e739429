package com.fentalix.view.tools.anim.animation;

import com.convert.fragment.AttributeReader;
import com.fentalix.view.tools.anim.modules.ModuleState;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 挂件动画的公共部分：改变挂件状态的哪一项(change_target：0 x, 1 y, 2 宽, 3 高, 4 透明度,
 * 5 图片序号, 7 角度)，变化曲线(method：0 匀速, 1 加速, 2 减速)和倍率(multiple)
 */
abstract class BaseAnim {
	private String tag;
	private int type;
	private int method;
	float multiple;
	int base;// 组挂件的基准值，目标值和范围相对它

	BaseAnim(XmlPullParser parser) throws Exception {
		tag = parser.getAttributeValue(null, "tag");
		type = AttributeReader.readInt(parser, "change_target", false, 0);
		method = AttributeReader.readInt(parser, "method", false, 0);
		multiple = AttributeReader.readFloat(parser, "multiple", false, 1.0F);
	}

	public final int getType() {
		return type;
	}

	/**
	 * 组挂件传入本项的组基准值(x/y/角度，其余为0)
	 */
	public final void setType(int base) {
		this.base = base;
	}

	final int getValue(ModuleState state) {
		switch (type) {
		case 0:
			return state.posX;
		case 1:
			return state.posY;
		case 2:
			return state.width;
		case 3:
			return state.height;
		case 4:
			return state.alpha;
		case 5:
			return state.progress;
		case 7:
			return state.angle;
		default:
			return 0;
		}
	}

	final void setValue(ModuleState state, int value) {
		switch (type) {
		case 0:
			state.posX = value;
			break;
		case 1:
			state.posY = value;
			break;
		case 2:
			state.width = value;
			break;
		case 3:
			state.height = value;
			break;
		case 4:
			state.alpha = value;
			break;
		case 5:
			state.progress = value;
			break;
		case 7:
			state.angle = value;
			break;
		default:
			break;
		}
	}

	/**
	 * 按变化曲线把经过的量(帧数、手指移动距离、重力分量)换算成变化量，保留正负
	 */
	final int distance(float amount, float speed) {
		switch (method) {
		case 1:
			return (int) (amount * Math.abs(amount) * speed / 10.0F);
		case 2:
			return (int) (Math.signum(amount) * speed * Math.sqrt(Math
					.abs(amount) * 100.0F));
		default:
			return (int) (amount * speed);
		}
	}

	/**
	 * 限制在 [min, max] 内(相对基准值)，null 表示不限
	 */
	final int clamp(int value, Integer min, Integer max) {
		if (max != null && value > max.intValue() + base) {
			return max.intValue() + base;
		}
		if (min != null && value < min.intValue() + base) {
			return min.intValue() + base;
		}
		return value;
	}

	static Integer readLimit(XmlPullParser parser, String name)
			throws Exception {
		String value = AttributeReader.readOptionalString(parser, name, false);
		return value == null ? null : Integer.valueOf(value);
	}

	static Integer scaleLimit(Integer limit, double factor) {
		return limit == null ? null : Integer.valueOf((int) (limit
				.intValue() * factor));
	}

	final void writeCommon(XmlSerializer serializer) {
		AttributeWriter.writeAttribute(serializer, "tag", tag);
		AttributeWriter.writeAttribute(serializer, "change_target", type);
		AttributeWriter.writeAttribute(serializer, "method", method);
		AttributeWriter.writeAttribute(serializer, "multiple", multiple);
	}
}
