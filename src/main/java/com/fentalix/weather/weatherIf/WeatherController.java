/*
 * Decides when weather must be refetched and hands each fetch to a background thread. If stale,
 * the city code is stored in pendingCity and a WeatherUpdateTask runs; it serializes on the static
 * lock and ends with a show_weather_action_on broadcast. getWeather reads storage right away, so
 * it returns what was saved before any fetch it starts completes.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;
import android.content.Intent;

import com.fentalix.weather.db.LocationPrefs;
import com.fentalix.weather.utils.DefineBroadcast;

public final class WeatherController {
	private DefineBroadcast broadcast;
	private WeatherPrefs storage;
	static Object lock = new Object();
	String pendingCity;

	Context context;

	public WeatherController(Context context_) {
		broadcast = new DefineBroadcast(context_);
		storage = new WeatherPrefs(context_);
		context = context_;
	}

	/**
	 * Fresh only when a validate time is stored and lies after the current clock; e.g. a saved
	 * 1000600000 against a clock of 1000000000 is fresh, and a missing time counts as stale.
	 */
	private boolean isWeatherValid() {

		WeatherPrefs weatherPrefs = new WeatherPrefs(context);
		WeatherInfo info = weatherPrefs.loadWeather();
		String validateTime = info.getValidateTime();
		boolean valid = false;

		if (validateTime != null) {
			long currentTime = System.currentTimeMillis();
			long cmpTime = Long.parseLong(validateTime);
			if (cmpTime > currentTime) {
				valid = true;
			}
		}
		return valid;
	}

	public final WeatherInfo getWeather(Context context) {

		if (!isWeatherValid()) {
			String cityCode = new LocationPrefs(context).loadLocation().getCityCode();
			if (cityCode != null) {
				fetchWeather(cityCode);
			}
		}
		
		WeatherInfo info = storage.loadWeather();
		if(info != null){
			// When the stored current temperature is the placeholder 暂无实况 (no live reading), it is
			// replaced by the integer mean of high and low after the last two characters of each
			// are dropped; e.g. high 28 and low 19 give 23.5, which the cast truncates to 23.
			if("暂无实况".equals(info.getTempNow())){
				String high = info.getTempHigh().substring(0, info.getTempHigh().length() - 2);
				String low = info.getTempLow().substring(0, info.getTempLow().length() - 2);
				float mid = (Float.parseFloat(high) + Float.parseFloat(low))/2;
				info.setTempNow(String.valueOf((int)mid));
			}
		}

		return info;
	}

	public final void registerBroadcast() {
		broadcast.register();
	}

	public final void unregisterBroadcast() {
		broadcast.unregister();
	}

	public final void refreshWeather() {
		if (isWeatherValid()) {
			// 直接刷新主界面
			Intent intent = new Intent("show_weather_action_on");
			context.sendBroadcast(intent);
		} else {
			String cityCode = new LocationPrefs(context).loadLocation().getCityCode();
			fetchWeather(cityCode);
		}

	}

	public final void fetchWeather(String cityCode) {

		// The task reads this field on its own thread, so a second call made before that read
		// replaces the city for both tasks.
		pendingCity = cityCode;
		WeatherUpdateTask updateWeatherTask = new WeatherUpdateTask(this);
		Thread t = new Thread(updateWeatherTask);
		t.start();
	}

}
