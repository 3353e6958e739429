/*
 * A process-wide entry point that ties together the city database, the saved location, the
 * location service and WeatherController. getInstance keeps one instance built on the application
 * context. Location fixes flow from LocationService through LocationChangeNotifier to the listener
 * set here. Saving a city, or pause finding a new saved code, triggers a weather fetch through the
 * controller. setListener should be called before any locating, because a detected change calls
 * the listener.
 */
package com.fentalix.weather.db;

import android.content.Context;

import com.fentalix.weather.weatherIf.WeatherController;
import com.fentalix.weather.weatherIf.WeatherInfo;

import java.util.List;

public final class WeatherManager {
	private static WeatherManager instance;
	private WeatherController controller;
	private CityDatabase cityDatabase;
	private Context context;
	LocationUpdateListener listener;
	private LocationPrefs prefs;
	private LocationService locationService;

	public WeatherManager(Context context) {
		this.context = context;
		this.cityDatabase = new CityDatabase(this.context,"city.db");
		this.prefs = new LocationPrefs(context);
		this.locationService = new LocationService(context);
		this.locationService.setCallback(new LocationChangeNotifier(this, context));
		this.controller = new WeatherController(context);
	}

	public static WeatherManager getInstance(Context context) {
		// Created on the first call from that caller's application context; later calls ignore
		// their context argument.
		if (instance == null) {
			instance = new WeatherManager(context.getApplicationContext());
		}
		return instance;
	}

	public final LocationPrefs getPrefs() {
		return prefs;
	}

	public final String lookupCity(String cityId) {
		return this.cityDatabase.getCityName(cityId);
	}

	public final void setListener(LocationUpdateListener listener) {
		this.listener = listener;
	}

	public final void saveLocation(String city, String cityCode) {
		// Only the city and code are set, so both time fields are saved as null.
		CityInfo info = new CityInfo();
		info.setCity(city);
		info.setCityCode(cityCode);
		prefs.saveLocation(info);
	}
	
	public final CityInfo getLocationInfo(){
		CityInfo cityInfo = prefs.loadLocation();
		return cityInfo;
	}
	public final List getCities(){
		return cityDatabase.getCities();
	}

	public final LocationService getLocationService(){
		return locationService;
	}

	/**
	 * 热门城市列表(NamePair: 城市名, 城市代码)
	 */
	public final List getCityList() {
		return getCities();
	}

	/**
	 * 城市名对应的城市代码
	 */
	public final String getConfig(String cityName) {
		return lookupCity(cityName);
	}

	/**
	 * 保存选定的城市并获取该城市的天气
	 */
	public final void saveCity(String city, String cityCode) {
		saveLocation(city, cityCode);
		controller.fetchWeather(cityCode);
	}

	public final WeatherInfo getWeatherInfo(Context context) {
		return controller.getWeather(context);
	}

	/**
	 * 还没有位置时开始定位
	 */
	public final void ensureLocation(Context context) {
		locationService.requestLocationIfMissing(context);
	}

	/**
	 * 立即定位，并开始定时更新天气
	 */
	public final void register(Context context) {
		controller.registerBroadcast();
		locationService.refreshLocation(context);
	}

	/**
	 * 停止定时更新天气
	 */
	public final void unregister(Context context) {
		controller.unregisterBroadcast();
	}

	public final void refresh() {
		controller.refreshWeather();
	}

	/**
	 * 定时或位置变化时：天气过期(getWeather会重新获取)或城市已变时获取当前城市的天气
	 */
	public final void pause() {
		// Reads the code from preferences on each call, so it reflects the latest saved location.
		String cityCode = getLocationInfo().getCityCode();
		// Uses the manager's stored application context, not a caller's.
		WeatherInfo info = controller.getWeather(context);
		// For example, a saved code A with cached weather for B fetches A; a null saved code
		// fetches nothing.
		if (cityCode != null && !cityCode.equals(info.getCityCode())) {
			controller.fetchWeather(cityCode);
		}
	}
}
