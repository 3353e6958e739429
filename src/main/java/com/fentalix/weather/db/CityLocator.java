/*
 * Resolves a city name to a code through CityDatabase, falling back to a fixed default city when
 * the lookup returns null. It then saves the result with LocationPrefs and sends two location
 * broadcasts.
 */
package com.fentalix.weather.db;

import android.content.Context;
import android.content.Intent;

public final class CityLocator {
	private Context context = null;
	private CityDatabase cityDatabase;
	private CityInfo cityInfo;

	protected CityLocator(Context context) {
		this.context = context;
		this.cityInfo = new CityInfo();
		this.cityDatabase = new CityDatabase(this.context, "city.db");
	}

	protected final String locateCity(String locationInfo) {
		String cityCode = null;
		// Null or empty input returns null with no save and no broadcast.
		if (locationInfo != null && !"".equals(locationInfo)) {
			cityCode = this.cityDatabase.getCityName(locationInfo);
			if (cityCode == null) 
				cityCode = this.cityDatabase.getCityName("北京");
			this.cityInfo.setCity(locationInfo);
			this.cityInfo.setCityCode(cityCode);
			// ValidateTime is never set, so it is saved as null.
			this.cityInfo.setCurrentTime(Long.toString(System.currentTimeMillis()));
			LocationPrefs prefs = new LocationPrefs(this.context);
			prefs.saveLocation(this.cityInfo);
			Intent intent = new Intent("module_location_changed");
	    	this.context.sendBroadcast(intent);
	    	Intent intentGps = new Intent("module_location_gps_success");
	    	this.context.sendBroadcast(intentGps);
		}
		return cityCode;
	}
}
