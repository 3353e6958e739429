package com.fentalix.weather.db;

import android.content.Context;

import java.util.List;

public final class WeatherManager {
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
}
