/*
 * Reports battery charge as a percentage string plus a charging state, taken from the
 * battery-changed broadcast while started.
 */
package com.fentalix.controler.tools.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class InforBattery extends InforBase {

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 0);
			int status = intent.getIntExtra("status", 0);
			// The percentage is level scaled to 100 with integer division, so level 3 of scale 4
			// gives "75". State becomes 0 when the status extra is 2 and 1 otherwise.
			setValue(String.valueOf((level * 100 / scale)));
			if (status == 2)
				setState(0);
			else
				setState(1);
			notifyListeners();
		}
	};

	public InforBattery(Context context) {
		super(context, InforCenter.Concern.BATTERY);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		getContext().registerReceiver(this.receiver, batteryFilter);
		setValue("50");
		setState(1);
	}

	@Override
	protected final void onStop() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the started check.
		if (isStarted())
			getContext().unregisterReceiver(receiver);
		super.onStop();
	}
}
