/*
 * Reads and writes a CityInfo as four string entries in the private "location" SharedPreferences
 * file, opened through the application context.
 */
package com.fentalix.weather.db;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocationPrefs {
	private SharedPreferences prefs;

	public LocationPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("location", 0);
	}

	/**
	 * Missing keys give null fields, and any exception is printed while the partly filled object
	 * is still returned.
	 */
	public final CityInfo loadLocation() {
		CityInfo cityInfo = new CityInfo();
		try {
			cityInfo.setCity(prefs.getString("City", null));
			cityInfo.setCityCode(prefs.getString("CityCode", null));
			cityInfo.setValidateTime(prefs.getString("ValidateTime", null));
			cityInfo.setCurrentTime(prefs.getString("CurrentTime", null));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cityInfo;
	}

	public final void saveLocation(CityInfo info) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("City", info.getCity());
		editor.putString("CityCode", info.getCityCode());
		editor.putString("ValidateTime", info.getValidateTime());
		editor.putString("CurrentTime", info.getCurrentTime());
		// commit writes synchronously, so preference reads made afterwards see the new values.
		editor.commit();
	}
}
