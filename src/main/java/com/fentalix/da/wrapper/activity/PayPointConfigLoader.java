/*
 * Builds one loader per process the first time getInstance runs. Its constructor parses
 * point/view_xml/payingparams.xml from the assets into a static PayPointConfig. The static getUnit
 * and getVipPoints read that field, so getInstance must be called before either of them.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayPointConfigLoader {
	private static PayPointConfigLoader INSTANCE;
	private static PayPointConfig payPointConfig;

	private PayPointConfigLoader(Context context) {
		payPointConfig = loadConfig(context);
	}

	public static PayPointConfigLoader getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new PayPointConfigLoader(
					context.getApplicationContext());
		}
		return INSTANCE;
	}

	public static String getUnit() {
		return payPointConfig.getUnit();
	}

	public static int getVipPoints() {
		return payPointConfig.getVipPoints();
	}

	/**
	 * A parse or I/O error is printed, and the config filled so far is returned. A missing file
	 * therefore gives a null unit and the default VIP price of 8.
	 */
	private static PayPointConfig loadConfig(Context context) {
		PayPointConfig payPoint = new PayPointConfig();
		try {
			InputStream is = context.getResources().getAssets()
					.open("point/view_xml/payingparams.xml");

			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(is, "utf-8"); // 设置输入流

			// Event type 1 is XmlPullParser.END_DOCUMENT. nextText reads up to the matching end
			// tag, and next() then steps past it. If a tag appears twice, the later value
			// overwrites the earlier one.
			while (parser.getEventType() != 1) {
				String tag = parser.getName();
				switch (parser.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("pay_point_unit".equals(tag)) {
						payPoint.setUnit(parser.nextText());
					} else if ("pay_point_vip".equals(tag)) {
						payPoint.setVipPoints(parser.nextText());
					}
					break;
				}
				parser.next();
			}

			if (is != null) {
				is.close();
			}
			return payPoint;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return payPoint;
	}
}
