/*
 * Click handler that closes the widget activity by calling finish on it, with nothing else done.
 */
package com.fentalix.tool.view;

import android.view.View;

final class DaWidgetCloseListener implements View.OnClickListener {
	private DaWidgetActivity activity;

	DaWidgetCloseListener(DaWidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
