/*
 * Advances TimeManager's minute counters on each time tick and calls every listener after each
 * tenth tick and whenever the total reaches a multiple of 720.
 */
package com.velnemex.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeTickReceiver extends BroadcastReceiver {

	private TimeManager timeManager;
	TimeTickReceiver(TimeManager timeManager){
		this.timeManager=timeManager;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			timeManager.totalMinutes++;
			timeManager.tenMinuteCount++;

			if (timeManager.tenMinuteCount >= 10) {
				for (TimeListener listener : TimeManager.listeners) {
					listener.onTenMinutes();
				}
				timeManager.tenMinuteCount = 0;
			}
			// Example: the 720th and 1440th ticks fire onTwelveHours, and onTenMinutes fires on
			// the same ticks because 720 is also a multiple of 10.
			if (timeManager.totalMinutes % (12 * 60) == 0) {
				for (TimeListener listener : TimeManager.listeners) {
					listener.onTwelveHours();
				}
			}
		}
	}

}
