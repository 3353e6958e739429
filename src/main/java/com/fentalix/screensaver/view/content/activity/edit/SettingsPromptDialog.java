/*
 * Dialog owned by a PreviewDownloadCallback, reaching its activity and dialog fields. The negative
 * button retries the download. The positive button opens system settings and sets reloadFlag.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.BaseDialog;

final class SettingsPromptDialog extends BaseDialog {
	private PreviewDownloadCallback host;

	SettingsPromptDialog(PreviewDownloadCallback host,
			Context context, String title, String content, String positiveCon,
			String negativeCon, boolean type) {
		super(context, title, content, positiveCon, negativeCon, false);
		this.host = host;
	}

	@Override
	public final void negativeEvent() {
		host.activity.downloadResource();
		host.dialog.dississ();
	}

	@Override
	public final void positionEvent() {
		// 去设置
		Intent setIntent = new Intent("android.settings.SETTINGS");
		host.activity.startActivity(setIntent);
		host.dialog.dississ();
		// onResume picks this up and retries the download once.
		host.activity.reloadFlag = 1;
	}
}
