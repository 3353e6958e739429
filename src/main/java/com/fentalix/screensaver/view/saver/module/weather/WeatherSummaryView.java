package com.fentalix.screensaver.view.saver.module.weather;

import android.content.Context;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.text.BaseTextView;
import com.fentalix.weather.weatherIf.WeatherInfo;

/**
 * 天气概要模块：今天的最低~最高温度，如 "18~26°C"
 */
public class WeatherSummaryView extends BaseTextView {

	public WeatherSummaryView(Context context) {
		super(context);
		setConcern(InformationCenter.Concern.WEATHER);
		relayout();
	}

	private void relayout() {
		WeatherInfo w = WeatherKind.current();
		if (w == null) {
			getTextView().setText("");
		} else {
			String low = w.getTempLow().replace("℃", "").replace("°C", "");
			String high = w.getTempHigh().replace("℃", "").replace("°C", "");
			getTextView().setText(low + "~" + high + "°C");
		}
	}

	@Override
	public final void onValue() {
		relayout();
	}
}
