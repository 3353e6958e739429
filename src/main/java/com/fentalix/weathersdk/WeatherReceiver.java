/*
 * Reacts to three broadcasts. The update action that DefineBroadcast sends on each time tick and
 * module_location_changed both call WeatherManager.pause, with any exception ignored. A
 * connectivity change calls ensureLocation when Wi-Fi, or failing that mobile data, is connected.
 */
package com.fentalix.weathersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;

import com.fentalix.weather.db.WeatherManager;

public class WeatherReceiver extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		WeatherManager.getInstance(context);
		String action = intent.getAction();
		if (action.equals("define_weather_updatetime_action_on") || action.equals("module_location_changed")) {
			try {
				WeatherManager.getInstance(context).pause();
			} catch (Exception e) {

			}
		}
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			State wifiState = State.DISCONNECTED;
			State networkState = State.DISCONNECTED;
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Wi-Fi is checked first and mobile data only when Wi-Fi is not connected, so
			// ensureLocation runs at most once per broadcast.
			wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (State.CONNECTED == wifiState) {
				WeatherManager.getInstance(context).ensureLocation(context);
			} else {
				networkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if (State.CONNECTED == networkState) {
					WeatherManager.getInstance(context).ensureLocation(context);
				}
			}
		}
	}
}
