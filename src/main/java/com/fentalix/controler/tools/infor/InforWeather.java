package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.content.IntentFilter;

import com.fentalix.weather.db.WeatherManager;

/**
 * 天气信息，值为 {@link com.fentalix.weather.weatherIf.WeatherInfo}，收到天气更新广播时刷新
 */
public final class InforWeather extends InforBase {

	private InforWeatherClosure receiver;

	public InforWeather(Context context) {
		super(context, InforCenter.Concern.WEATHER);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		setValue(WeatherManager.getInstance(getContext()).getWeatherInfo(getContext()));
		receiver = new InforWeatherClosure(this);
		getContext().registerReceiver(receiver, new IntentFilter("show_weather_action_on"));
	}

	@Override
	protected final void onStop() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onStop();
	}
}
