/*
 * Click handler that ends the edit activity through finish; it does exactly what the close handler
 * does.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

final class EditFinishClickListener implements View.OnClickListener {
	private BaseEditActivity activity;

	EditFinishClickListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
