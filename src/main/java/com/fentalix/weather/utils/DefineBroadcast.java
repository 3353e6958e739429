/*
 * Turns the system's once-a-minute time tick into the app's own update broadcast: register()
 * attaches a receiver to the application context, and each tick re-sends
 * define_weather_updatetime_action_on; unregister() detaches it.
 */
package com.fentalix.weather.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class DefineBroadcast {
	private Context      context;
	private BroadcastReceiver timer;

	public DefineBroadcast(Context context) {

		this.context = context;
	}

	public final void register() {
		// The null check makes register() idempotent, so a second call does not attach a second
		// receiver until unregister() clears the field.
		if (timer == null) {
			timer = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Intent his = new Intent("define_weather_updatetime_action_on");
					context.sendBroadcast(his);
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			context.getApplicationContext().registerReceiver(timer, filter);
		}
	}

	public final void unregister() {
		if (timer != null) {
			context.getApplicationContext().unregisterReceiver(timer);
			timer = null;
		}
	}
}
