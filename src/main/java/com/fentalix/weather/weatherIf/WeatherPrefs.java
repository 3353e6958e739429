/*
 * Persists a single WeatherInfo in the private preferences file named weather, with one string per
 * field. saveWeather overwrites every key and commits synchronously. loadWeather builds a new
 * WeatherInfo with null for any key never written, so callers get a non-null object even before
 * the first save.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.weather.db.LocationPrefs;

public final class WeatherPrefs {
	private SharedPreferences prefs;
	private Context context;

	protected WeatherPrefs(Context context) {
		// Both the preferences and the stored context come from the application context, so
		// holding them does not keep a caller's activity alive.
		prefs = context.getApplicationContext().getSharedPreferences("weather", Context.MODE_PRIVATE);
		this.context = context.getApplicationContext();
	}

	protected final WeatherInfo loadWeather() {
		WeatherInfo info = new WeatherInfo();
		try {
			info.setCity(prefs.getString("City", null));
			info.setCityCode(prefs.getString("CityCode", null));
			info.setTempHigh(prefs.getString("TempHigh", null));
			info.setTempLow(prefs.getString("TempLow", null));
			info.setWeather(prefs.getString("WeatherStr", null));
			// 存短key(即0,1,2,....)
			info.setDayWeatherImage(prefs.getString("DayWeatherImage", null));
			info.setNightWeatherImage(prefs.getString("NightWeatherImage", null));
			info.setPublishTime(prefs.getString("PublishTime", null));
			info.setValidateTime(prefs.getString("ValidateTime", null));
			info.setCurrentTime(prefs.getString("CurrentTime", null));
			info.setTempNow(prefs.getString("TempNow", null));
			info.setSd(prefs.getString("SD", null));
			info.setWd(prefs.getString("WD", null));
			info.setWs(prefs.getString("WS", null));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	protected final void saveWeather(WeatherInfo info) {
		LocationPrefs locationPrefs = new LocationPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		// City comes from the saved location in LocationPrefs rather than from the fetched record,
		// while every other field comes from info.
		editor.putString("City", locationPrefs.loadLocation().getCity());
		editor.putString("CityCode", info.getCityCode());
		editor.putString("TempHigh", info.getTempHigh());
		editor.putString("TempLow", info.getTempLow());
		editor.putString("WeatherStr", info.getWeather());
		// 存短key(即0,1,2,....)
		editor.putString("DayWeatherImage", WeatherUtils.toImageKey(info.getDayWeatherImage()));
		editor.putString("NightWeatherImage", WeatherUtils.toImageKey(info.getNightWeatherImage()));
		editor.putString("PublishTime", info.getPublishTime());
		editor.putString("ValidateTime", info.getValidateTime());
		editor.putString("CurrentTime", info.getCurrentTime());
		editor.putString("TempNow", info.getTempNow());
		editor.putString("SD", info.getSd());
		editor.putString("WD", info.getWd());
		editor.putString("WS", info.getWs());
		editor.commit();
	}
}
