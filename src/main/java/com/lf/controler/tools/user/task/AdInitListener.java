/*
 * Runs when DaEngine ad init finishes. It registers a TaskHandle$WPPointReceiver for the
 * point_change action, but only while handle.pointReceiver is null, so there is one per handle. It
 * then asks DaEngine to show offers and refresh points.
 */
package com.lf.controler.tools.user.task;

import android.content.Context;
import android.content.IntentFilter;

import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.FeatureItem;
import com.fentalix.da.wrapper.InitOverListener;

final class AdInitListener implements InitOverListener {
	private final Context context;
	private TaskHandle handle;

	AdInitListener(TaskHandle handle, Context context) {
		this.handle = handle;
		this.context = context;
	}

	@Override
	public final void onAdInitOver(final String msg) {
		System.out.println("start-->广告开关初始化");
		if (handle.pointReceiver == null) {
			handle.pointReceiver = new TaskHandle$WPPointReceiver(handle);
			IntentFilter filter = new IntentFilter(
					"com.fentalix.da.wrapper.point_change");
			// Registering on the application context matches TaskHandle.unregisterReceivers, which
			// unregisters from that same context.
			context.getApplicationContext().registerReceiver(
					handle.pointReceiver, filter);
		}
		FeatureItem fi = new FeatureItem();
		DaEngine.getInstance(context).showOffers(context, fi);
		DaEngine.getInstance(context).refreshPoints2(context);
	}
}
