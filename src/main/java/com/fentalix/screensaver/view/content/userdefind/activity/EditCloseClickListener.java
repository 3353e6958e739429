/*
 * Click handler that closes the given edit activity by calling finish on it, whatever view was
 * tapped.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

final class EditCloseClickListener implements View.OnClickListener {
	private BaseEditActivity activity;

	EditCloseClickListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
