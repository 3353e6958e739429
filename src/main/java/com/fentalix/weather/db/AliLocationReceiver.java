/*
 * Handles one location fix. It maps the reported city text to a code through CityLocator, stops
 * the location manager, and tells the service callback whether the code differs from the saved
 * one.
 */
package com.fentalix.weather.db;

import com.aliyun.map.location.AliLocation;
import com.aliyun.map.location.IAliLocationListener;

final class AliLocationReceiver implements IAliLocationListener {
	private LocationService service;

	AliLocationReceiver(LocationService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(AliLocation location) {
		try {
			if (location != null) {
				String oldCityCode = null;
				String newCityCode = null;
				String cityInfo = location.getCityInfo();//城市
				if (cityInfo != null && !cityInfo.equals("")) {
					LocationPrefs prefs = new LocationPrefs(service.context);
					// The old code is read before locateCity, because locateCity saves the new
					// location.
					oldCityCode = prefs.loadLocation().getCityCode();
					newCityCode = new CityLocator(service.context).locateCity(cityInfo);
				} else {
					// With no city text, the fixed default city is located and saved, but
					// newCityCode stays null.
					new CityLocator(service.context).locateCity("北京");
				}
				service.locationManager.stop();
				// With no saved code, a change is always reported; with a saved code but no new
				// code, nothing is reported.
				if (oldCityCode != null && !oldCityCode.equals("")) {
					if (newCityCode != null && !newCityCode.equals(""))
						service.callback.notifyLocationChanged(!oldCityCode.equals(newCityCode));
				} else
					service.callback.notifyLocationChanged(true);
			}
		} catch (Exception ex) {
		}
	}
}
