/*
 * Confirmation dialog for DaDetailsActivity. The negative button closes it via dississ, and the
 * positive button opens the system wireless settings.
 */
package com.fentalix.entrance.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fentalix.view.tools.view.BaseDialog;

final class WirelessSettingsDialog extends BaseDialog{

	private DaDetailsActivity activity;
	
	public WirelessSettingsDialog(DaDetailsActivity activity,Context context, String title, String message,
			String positive, String negative) {
		super(context, title, message, positive, negative);
		this.activity = activity;
	}

	@Override
	public final void negativeEvent() {
		dississ();
	}

	@Override
	public final void positionEvent() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Starts the settings screen from the activity's context field rather than the dialog's
		// own context.
		activity.context.startActivity(intent);
	}

}
