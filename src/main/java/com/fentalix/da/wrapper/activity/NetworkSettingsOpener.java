/*
 * Each call to openWirelessSettings starts the system wireless settings screen through the stored
 * context. The dialog click listeners call it when they are given an opener.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetworkSettingsOpener {
	private final Context context;

	NetworkSettingsOpener(Context context) {
		this.context = context;
	}

	public void openWirelessSettings() {
		Intent wifiSettingsIntent = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(wifiSettingsIntent);
	}
}
