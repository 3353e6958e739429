/*
 * Broadcast receiver that, on each broadcast, stores the owning InforTime's current getTimeText
 * result as its value and notifies its listeners.
 */
package com.fentalix.controler.tools.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InforTimeClosure extends BroadcastReceiver {

	private InforTime owner;

	InforTimeClosure(InforTime owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.owner.setValue(this.owner.getTimeText());
		this.owner.notifyListeners();
	}
}
