/*
 * Waits eight seconds on its own thread after a package install, then asks DaEngine to refresh
 * points for the receiver's context. An interrupted sleep is only logged and the refresh still
 * runs.
 */
package com.lf.controler.tools.user.task;

import com.fentalix.da.wrapper.DaEngine;

final class DelayedAppCheck implements Runnable {

	private TaskHandle$HasAppInstall receiver;

	DelayedAppCheck(TaskHandle$HasAppInstall receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(8000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		DaEngine.getInstance(this.receiver.context).refreshPoints2(
				this.receiver.context);
	}
}
