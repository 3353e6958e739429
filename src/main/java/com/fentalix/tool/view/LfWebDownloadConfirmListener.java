/*
 * Confirm-button handler for the download dialog that starts downloading the URL captured at
 * construction through DownloadUtil, using the web activity's context.
 */
package com.fentalix.tool.view;

import android.content.DialogInterface;

import com.fentalix.controler.tools.download.DownloadUtil;

final class LfWebDownloadConfirmListener implements DialogInterface.OnClickListener {

	private LFWebActivity activity;
	private final String url;

	LfWebDownloadConfirmListener(LFWebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DownloadUtil.startDownload(activity.context, url);
	}
}
