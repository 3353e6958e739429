/*
 * Handles downloads requested by the web view. On wifi it starts the download at once; otherwise
 * it asks the user first through the activity's confirm dialog.
 */
package com.fentalix.tool.view;

import android.util.Log;
import android.webkit.DownloadListener;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadUtil;

final class LfWebDownloadListener implements DownloadListener {

	private LFWebActivity activity;

	LfWebDownloadListener(LFWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(
			String downUrl, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Every requested URL is logged under the uuu tag before a path is chosen.
		Log.i("uuu", "开始下载---" + downUrl);
		// 2 = wifi
		if (ConvertUtils.getNetworkType(activity.context) != 2) {
			LFWebActivity.showDownloadConfirm(activity, activity.context, downUrl);
		} else {
			DownloadUtil.startDownload(activity.context, downUrl);
		}
	}
}
