/*
 * Dialog that AssemblyLoadCallback shows after a local load. The negative button reloads at once,
 * and the positive one opens system settings and flags a reload for when the activity resumes.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.BaseDialog;

final class NetworkSettingsDialog extends BaseDialog {
	private AssemblyLoadCallback callback;

	@Override
	final public void negativeEvent() {
		callback.activity.loadInitialData();
		dississ();
	}

	@Override
	final public void positionEvent() {
		Intent settingsIntent = new Intent("android.settings.SETTINGS");
		callback.activity.startActivity(settingsIntent);
		// Read by DIYResourceActivity.onResume, which reloads once and resets it to 0.
		callback.activity.pendingRefresh = 1;
		dississ();
	}

	NetworkSettingsDialog(AssemblyLoadCallback callback,
			Context context, String title, String message,
			String positiveText, String negativeText, boolean cancelable) {
		super(context, title, message, positiveText,
				negativeText, false);
		this.callback = callback;
	}
}
