/*
 * Broadcast receiver bound to an InforNet. Each broadcast calls the owner's update and then
 * notifies that source's listeners.
 */
package com.fentalix.controler.tools.infor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InforNetClosure extends BroadcastReceiver {

	private InforNet owner;

	InforNetClosure(InforNet owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.owner.update();
		this.owner.notifyListeners();
	}
}
