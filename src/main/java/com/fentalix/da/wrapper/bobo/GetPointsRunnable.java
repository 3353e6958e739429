/*
 * SubDaPlatform.getUpdatePoints posts this onto the platform's handler with the reported total. It
 * stores the total, logs it and sets the status to HAVE_GOT. Unlike PointsUpdateRunnable, it does
 * not call getListener.
 */
package com.fentalix.da.wrapper.bobo;

import com.convert.util.ConvertUtils;
import com.fentalix.da.wrapper.GettingStatus;

final class GetPointsRunnable implements Runnable {
	private SubDaPlatform platform;
	private final int points;

	GetPointsRunnable(SubDaPlatform platform, int pt) {
		this.platform = platform;
		points = pt;
	}

	public final void run() {
		platform.setPoints(points);
		ConvertUtils.log(this, "获取bobo point成功：" + points);
		platform.setGettingStatus(GettingStatus.HAVE_GOT);
	}
}
