/*
 * Callback run by LocationChangeNotifier after a location-change broadcast.
 */
package com.fentalix.weather.db;

public abstract interface LocationUpdateListener {
	public abstract void onLocationChanged();
}
