package com.fentalix.screensaver.view.saver.module.weather;

import android.content.Context;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.text.BaseTextView;
import com.fentalix.weather.weatherIf.WeatherInfo;

/**
 * 天气详情模块：城市、天气和当前温度，如 "北京 晴 25°C"
 */
public class WeatherDetailsView extends BaseTextView {

	public WeatherDetailsView(Context context) {
		super(context);
		setConcern(InformationCenter.Concern.WEATHER);
		relayout();
	}

	private void relayout() {
		WeatherInfo w = WeatherKind.current();
		if (w == null) {
			getTextView().setText("");
		} else {
			getTextView().setText(w.getCity() + " " + w.getWeather() + " "
					+ w.getTempNow().replace("℃", "").replace("°C", "") + "°C");
		}
	}

	@Override
	public final void onValue() {
		relayout();
	}
}
