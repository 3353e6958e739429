/*
 * Closes the callback's activity unless it is already finishing. PointNoEnoughSuccessCallback
 * posts it two seconds after a grant.
 */
package com.fentalix.da.wrapper.activity;

final class FinishActivityRunnable implements Runnable {
	private PointNoEnoughSuccessCallback fg;

	FinishActivityRunnable(PointNoEnoughSuccessCallback fg) {
		this.fg = fg;
	}

	public final void run() {
		if (!fg.activity.isFinishing())
			fg.activity.finish();
	}
}
