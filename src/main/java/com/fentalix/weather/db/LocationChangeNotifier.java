/*
 * Called back by location handling. When the city changed it broadcasts module_location_changed
 * and calls the WeatherManager listener, which must be set by then; otherwise it does nothing.
 */
package com.fentalix.weather.db;

import android.content.Context;
import android.content.Intent;

public class LocationChangeNotifier {
	final WeatherManager manager;
	private final Context context;

	LocationChangeNotifier(WeatherManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	public void notifyLocationChanged(boolean changed) {
		if (changed) {
			Intent intent = new Intent("module_location_changed");
			this.context.sendBroadcast(intent);
			this.manager.listener.onLocationChanged();
		}
	}
}
