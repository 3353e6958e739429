/*
 * Broadcast receiver that, on each broadcast, sets the owning InforWeek's value to
 * InforWeek.formatWeek(0) and notifies its listeners.
 */
package com.fentalix.controler.tools.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InforWeekClosure extends BroadcastReceiver {

	private InforWeek owner;

	InforWeekClosure(InforWeek owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.owner.setValue(InforWeek.formatWeek(0));
		this.owner.notifyListeners();
	}
}
