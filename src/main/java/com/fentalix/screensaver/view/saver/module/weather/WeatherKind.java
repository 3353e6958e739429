package com.fentalix.screensaver.view.saver.module.weather;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.weather.weatherIf.WeatherInfo;

/**
 * 当前天气的种类：fog、thunderstorm、snow、rain、cloud、sunny、overcast，没有天气时为 null
 */
final class WeatherKind {

	private WeatherKind() {
	}

	/**
	 * 信息中心里的当前天气，没有时为 null
	 */
	static WeatherInfo current() {
		WeatherInfo w = (WeatherInfo) InformationCenter.getWeatherInfo().getValue();
		if (w == null || w.getTempHigh() == null) {
			return null;
		}
		return w;
	}

	static String of(WeatherInfo w) {
		String kind = "null";
		String weather = (w == null) ? null : w.getWeather();
		if (weather != null && !"".equals(weather)) {
			if (weather.contains("雾") || weather.contains("霾")) {
				kind = "fog";
			} else if (weather.contains("雷")) {
				kind = "thunderstorm";
			} else if (weather.contains("雪")) {
				kind = "snow";
			} else if (weather.contains("雨")) {
				kind = "rain";
			} else if (weather.contains("云")) {
				kind = "cloud";
			} else if (weather.contains("晴")) {
				kind = "sunny";
			} else if (weather.contains("阴")) {
				kind = "overcast";
			}
		}
		return kind;
	}
}
