/*
 * Dialog that SearchTool shows when no network is detected. The positive button opens the system
 * wireless settings screen through the tool's context, and the negative button just dismisses the
 * dialog.
 */
package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.BaseDialog;

final class NetworkErrorDialog extends BaseDialog{
	private SearchTool searchTool;

	NetworkErrorDialog(SearchTool searchTool2, Context context, String title,
			String msg, String ok, String cancle) {
		super(context, title, msg, ok, cancle);
		this.searchTool=searchTool2;
	}

	@Override
	public final void positionEvent() {
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		this.searchTool.context.startActivity(intent);
	}

	@Override
	public final void negativeEvent() {
		this.dississ();
	}

}
