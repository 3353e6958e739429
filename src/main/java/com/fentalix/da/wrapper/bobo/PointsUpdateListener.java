/*
 * Points callback used by SubDaPlatform.setListener. A reported total is posted to
 * platform.handler as a PointsUpdateRunnable, and the adId is ignored. A failure is handled on the
 * calling thread: the status becomes GET_FAILED, a toast is shown and getListener is called.
 */
package com.fentalix.da.wrapper.bobo;

import com.convert.util.ConvertUtils;
import com.fentalix.da.wrapper.GettingStatus;

import lafenglocker.UpdatePointsListener;

final class PointsUpdateListener implements UpdatePointsListener {
	SubDaPlatform platform;

	PointsUpdateListener(SubDaPlatform platform) {
		this.platform = platform;
	}

	public final void getUpdatePoints(String adId, int pointsCount) {
		platform.handler.post(new PointsUpdateRunnable(this, pointsCount));
	}

	public final void getUpdatePointsFailed(String msg) {
		platform.setGettingStatus(GettingStatus.GET_FAILED);
		ConvertUtils.toast(this, "获取bobo point失败，请检查网络或者软件串号");
		platform.getListener();
	}
}
