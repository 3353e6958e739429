/*
 * Close handler that opens goToClass if it is set, otherwise goToApp if that is set, then finishes
 * the web activity; goToClass wins when both are set.
 */
package com.fentalix.tool.view;

import android.view.View;

final class LfWebCloseListener implements View.OnClickListener {
	private LFWebActivity activity;
	LfWebCloseListener(LFWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.goToClass != null) {
			activity.openClass(activity.goToClass);
		} else if (activity.goToApp != null) {
			LFWebActivity.openApp(activity, activity.goToApp);
		}
		activity.finish();
	}
}
