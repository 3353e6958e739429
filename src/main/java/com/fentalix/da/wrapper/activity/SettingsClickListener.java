/*
 * Opens the wireless settings screen when an opener is present, then dismisses the dialog. The
 * network error dialog's settings button passes a real opener, so a tap moves to the settings
 * screen.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	private final NetworkSettingsOpener settingsOpener;
	private final Dialog dialog;

	SettingsClickListener(NetworkSettingsOpener settingsOpener, Dialog dialog) {
		this.settingsOpener = settingsOpener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (settingsOpener != null) {
			settingsOpener.openWirelessSettings();
		}
		dialog.dismiss();
	}
}
