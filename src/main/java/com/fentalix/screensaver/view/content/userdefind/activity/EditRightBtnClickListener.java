/*
 * Click handler that forwards any tap to the edit activity's rightBtnClick method, leaving the
 * actual action to the activity.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

final class EditRightBtnClickListener implements View.OnClickListener {
	private BaseEditActivity activity;

	EditRightBtnClickListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.rightBtnClick();
	}

}
