/*
 * On a granted feature, posts two delayed steps to Handlers on the calling thread: the success
 * text and toast at one second, then finishing the activity at two seconds. markGranted must
 * therefore run on a thread that has a Looper.
 */
package com.fentalix.da.wrapper.activity;

import android.os.Handler;

import com.fentalix.da.wrapper.FeatureGate;
import com.fentalix.da.wrapper.FeatureItem;

final class PointNoEnoughSuccessCallback extends FeatureGate {
	final PointNoEnoughActivity activity;

	PointNoEnoughSuccessCallback(PointNoEnoughActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void markGranted(FeatureItem featureItem) {
		Handler handler = new Handler();
		handler.postDelayed(new ShowSuccessToastRunnable(this), 1000L);

		handler = new Handler();
		handler.postDelayed(new FinishActivityRunnable(this), 2000L);
	}
}
