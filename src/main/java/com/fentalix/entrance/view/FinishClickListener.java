/*
 * Every click finishes the DaDetailsActivity this listener was built with.
 */
package com.fentalix.entrance.view;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private DaDetailsActivity activity;
	
	FinishClickListener(DaDetailsActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
