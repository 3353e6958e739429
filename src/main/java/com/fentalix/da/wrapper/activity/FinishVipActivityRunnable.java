/*
 * Closes the callback's activity unless it is already finishing. VipSuccessCallback posts it four
 * seconds after a grant.
 */
package com.fentalix.da.wrapper.activity;

final class FinishVipActivityRunnable implements Runnable {
	private VipSuccessCallback fg;

	FinishVipActivityRunnable(VipSuccessCallback fg) {
		this.fg = fg;
	}

	public final void run() {
		if (!fg.activity.isFinishing())
			fg.activity.finish();
	}
}
