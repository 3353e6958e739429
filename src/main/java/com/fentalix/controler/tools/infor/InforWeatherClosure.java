/*
 * On each broadcast, asks the WeatherManager singleton for the current weather info and stores
 * that object as the owning InforWeather's value. It then notifies that source's listeners.
 */
package com.fentalix.controler.tools.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.weather.db.WeatherManager;

/**
 * 天气更新
 * 
 */
class InforWeatherClosure extends BroadcastReceiver {

	private InforWeather owner;

	InforWeatherClosure(InforWeather owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.owner.setValue(WeatherManager.getInstance(owner.getContext()).getWeatherInfo(
				this.owner.getContext()));
		this.owner.notifyListeners();
	}
}
