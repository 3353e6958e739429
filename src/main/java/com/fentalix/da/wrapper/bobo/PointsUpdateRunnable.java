/*
 * Runs on the platform's handler. It stores the reported total, logs it, sets the status to
 * HAVE_GOT and then calls the platform's getListener.
 */
package com.fentalix.da.wrapper.bobo;

import com.convert.util.ConvertUtils;
import com.fentalix.da.wrapper.GettingStatus;

final class PointsUpdateRunnable implements Runnable {
	private PointsUpdateListener listener;
	private final int points;

	PointsUpdateRunnable(PointsUpdateListener listener, int pt) {
		this.listener = listener;
		points = pt;
	}

	public final void run() {
		listener.platform.setPoints(points);
		ConvertUtils.log(this, "获取bobo point成功：" + points);
		listener.platform.setGettingStatus(GettingStatus.HAVE_GOT);
		listener.platform.getListener();
	}
}
