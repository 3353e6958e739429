/*
 * Queue task posted by the connectivity receiver; runs the same network time fetch for the
 * receiver's owning SaveTime.
 */
package com.fentalix.controler.tools.extend;

final class ReceiverSyncTask implements Runnable {

	private SaveTime.InnerReceiver receiver;

	ReceiverSyncTask(SaveTime.InnerReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		SaveTime.access$3300(this.receiver.owner);
	}
}
