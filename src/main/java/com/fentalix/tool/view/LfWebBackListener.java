/*
 * Back-button handler for the web activity that opens goToClass first when hasGoToClass is set,
 * then always finishes the activity.
 */
package com.fentalix.tool.view;

import android.view.View;

final class LfWebBackListener implements View.OnClickListener {
	private LFWebActivity activity;
	LfWebBackListener(LFWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.hasGoToClass) {
			activity.openClass(activity.goToClass);
		}
		activity.finish();

	}
}
