/*
 * Shows the battery level as text, with the template and colour chosen by the battery state.
 * parseExtra reads two colours and two templates from the XML, and onPair can override the colour
 * later. refresh picks one colour and template by state and puts the level into the template. The
 * constructor registers the module as a battery listener so that each push calls refresh, and
 * release unregisters it. saveText and writeExtra write the templates and the raw charging colour
 * string back out, not the rendered text.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Color;

import com.convert.fragment.AttributeReader;
import com.fentalix.controler.tools.infor.InforBattery;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BatteryModule extends TextModule implements InforListener {

	private String text6; // 非充电状态显示的文本
	private String chargingText; // 充电状态显示的文本
	// 通过模块的参数来确定要显示的文本以及文本颜色
	private int color2; // 非充电状态显示的颜色
	private int chargingColor; // 充电状态显示的颜色

	/**
	 * These keep the templates as read, so saving writes them with the "battery" placeholder
	 * instead of a rendered level.
	 */
	private String textValue;
	private String chargingTextValue;
	// 充电状态的颜色
	private String chargingColorValue;

	public BatteryModule(AnimContext host, AnimParent parent,
			XmlPullParser paser) {
		super(host, parent, paser);
		// 注册电量的监听器（改变推送带来的状态切换）
		InforCenter.getInstance(null).register(Concern.BATTERY, this, this);// 电池电量变化监听
		// Sets the first text from the current battery info instead of waiting for the first push.
		refresh();
	}

	/**
	 * 根据Battery模块text的具体内容赋值电量，充电状态的文本
	 */
	private void refresh() {
		// 建立与电池状态相关的信息
		InforBattery ba = (InforBattery) InforCenter.getInstance(null).getInfor(Concern.BATTERY);

		String mt = null;
		// State 1 selects color2 and text6; any other state selects the charging colour and text.
		if (1 == ba.getState()) {

			getPaint().setColor(color2);
			mt = text6;
		} else {
			getPaint().setColor(chargingColor);
			mt = chargingText;
		}

		// 仅在模块的文本包含"battery"才替换，否则按非动态处理
		if (mt.contains("battery")) {
			// For example, text "battery%" with value "80" becomes "80%".
			setText(mt.replace("battery", (String) ba.getValue()));
		} else {
			// A template without the word "battery" is shown unchanged.
			setText(mt);
		}
	}

	@Override
	public final void onUpdate(InforBase state) {
		refresh();
	}

	/**
	 * 设置界面属性（仅有文本颜色）
	 */
	@Override
	public final void onPair(String name, String value) {
		super.onPair(name, value);
		if ("color".equals(name) && !value.equals("null")) { // 确定模块颜色
			if (!value.contains("#"))
				value = "#" + value;
			// Equal colours mean no separate charging colour is in effect, so both move together;
			// otherwise the charging colour is kept.
			if (this.chargingColor == color2) {
				this.color2 = this.chargingColor = Color.parseColor(value); // 显示的文本颜色
			} else {
				this.color2 = Color.parseColor(value);
			}
			// Only color2 takes the alpha: with alpha 128 and 0xFFFF0000 the result is 0x80FF0000.
			this.color2 = (defaults.alpha << 24 | 0xffffff & color2);// 加上透明度
			getPaint().setColor(color2);
		}
	}

	@Override
	public final void parseExtra(XmlPullParser parser) {
		try {
			color2 = Color.parseColor(AttributeReader.readAttribute(parser, "color", false,
					"#ffffff"));

			// Without a charging_color attribute the charging colour copies color2.
			chargingColorValue = AttributeReader.readAttribute(parser, "charging_color", false);
			if (chargingColorValue != null)
				chargingColor = Color.parseColor(chargingColorValue);
			else
				chargingColor = color2;

			// 显示文本
			text6 = AttributeReader.readAttribute(parser, "text", false, "电池电量:battery%");
			// The charging text defaults to the normal text template.
			chargingText = AttributeReader.readAttribute(parser, "charging_text", false,
					text6);

			textValue = text6;
			chargingTextValue = chargingText;

		} catch (Exception e) {
		}
		// This runs even when parsing above failed, because the catch swallows the exception and
		// can leave later fields unset.
		super.parseExtra(parser);
	}

	@Override
	protected final void saveText(XmlSerializer serializer) {
		AttributeWriter.writeAttribute(serializer, "text",
				textValue);
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {

		AttributeWriter.writeAttribute(serializer, "charging_color",
				chargingColorValue);

		AttributeWriter.writeAttribute(serializer, "charging_text",
				chargingTextValue);

		super.writeExtra(serializer, folder);
	}

	@Override
	public final void release() {
		InforCenter.getInstance(null).unregister(Concern.BATTERY, this);
		super.release();
	}
}
