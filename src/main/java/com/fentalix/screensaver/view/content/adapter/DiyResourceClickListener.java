/*
 * Forwards a delete-button click for one resource to the adapter's DiyResourceListener and logs
 * it.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.util.Log;
import android.view.View;

import com.fentalix.screensaver.controler.content.CommonResource;

final class DiyResourceClickListener implements View.OnClickListener {

	private final CommonResource resource;
	private DiyResourceAdapter adapter;

	DiyResourceClickListener(DiyResourceAdapter adapter, CommonResource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public final void onClick(View view) {
		// A listener must be set on the adapter before edit mode shows delete buttons, since it is
		// called here without a check.
		adapter.listener.onResourceDeleted(resource);
		Log.d("devceshi", "删除了一次资源");
	}
}
