/*
 * Entry point for updates. checkUpdate starts an UpdateThread, and downloadUpdate starts a
 * download without a notification whose events go to StatisticsDownloadListener. Both report
 * through the single static listener set by setListener.
 */
package com.fentalix.controler.tools.update;

import android.content.Context;

import com.fentalix.controler.tools.download.MultiDownloadManager;
import com.fentalix.controler.tools.download.MultiFunDownload;

/**
 * 负责检查更新
 */
public final class UpdateChecker {

	/**
	 * May be null; every use in this package checks for null before calling it.
	 */
	static UpdateCallback listener;

	public static void checkUpdate(Context context, String apkName) {
		new UpdateThread(context, apkName).start();
	}

	public static void setListener(UpdateCallback listener) {
		UpdateChecker.listener = listener;
	}

	/**
	 * 当发现更新后，调用该方法下载更新
	 */
	public static void downloadUpdate(Context context, String apkName) {
		MultiDownloadManager mm = MultiDownloadManager.getInstance(context);
		MultiFunDownload d = mm.createDownload(apkName);
		d.setShowNotification(false);
		d.setListener(new StatisticsDownloadListener(context, d));
		d.start();
	}
}
