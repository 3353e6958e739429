/*
 * Click listener that finishes the given HotResource activity, closing that screen when the
 * attached view is tapped.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class HotResourceDismissListener implements View.OnClickListener {

	private HotResource resource;

	HotResourceDismissListener(HotResource resource) {
		this.resource = resource;
	}

	@Override
	public final void onClick(View v) {
		this.resource.finish();
	}

}
