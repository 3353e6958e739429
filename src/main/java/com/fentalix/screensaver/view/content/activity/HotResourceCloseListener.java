/*
 * Click listener that finishes the given HotResource activity, closing it when the attached view
 * is tapped.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class HotResourceCloseListener implements View.OnClickListener {

	private HotResource resource;

	HotResourceCloseListener(HotResource activity) {
		this.resource = activity;
	}

	@Override
	public final void onClick(View v) {
		this.resource.finish();
	}

}
