/*
 * On a granted feature, posts two delayed steps to Handlers on the calling thread: the VIP text
 * and toast at three seconds, then finishing the activity at four seconds. The caller needs a
 * thread with a Looper.
 */
package com.fentalix.da.wrapper.activity;

import android.os.Handler;

import com.fentalix.da.wrapper.FeatureGate;
import com.fentalix.da.wrapper.FeatureItem;

final class VipSuccessCallback extends FeatureGate {
	final PointNoEnoughActivity activity;

	VipSuccessCallback(PointNoEnoughActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void markGranted(FeatureItem featureItem) {
		Handler handler = new Handler();
		handler.postDelayed(new ShowVipToastRunnable(this), 3000L);

		handler = new Handler();
		handler.postDelayed(new FinishVipActivityRunnable(this), 4000L);
	}
}
