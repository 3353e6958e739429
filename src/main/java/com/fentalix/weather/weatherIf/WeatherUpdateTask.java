/*
 * Runs one weather fetch off the main thread for the controller's pendingCity, holding the
 * controller's static lock so that two tasks never fetch at once. It fetches only when the city
 * exists in city.db and a network is available. The show_weather_action_on broadcast is sent in
 * every case, so listeners redraw from whatever is stored.
 */
package com.fentalix.weather.weatherIf;

import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.weather.db.CityDatabase;

final class WeatherUpdateTask implements Runnable {
	private WeatherController manager;

	WeatherUpdateTask(WeatherController manager_) {
		manager = manager_;
	}

	@Override
	public final void run() {
		synchronized (WeatherController.lock) {
			CityDatabase cityDb = new CityDatabase(manager.context, "city.db");
			if (cityDb.hasCity(manager.pendingCity)) {
				if (ConvertUtils.isNetworkAvailable(manager.context)) {
					WeatherFetcher fetcher = new WeatherFetcher(manager.context, manager.pendingCity);
					fetcher.update();
				}
			}
			Intent intent = new Intent("show_weather_action_on");
			manager.context.sendBroadcast(intent);
		}
	}
}
