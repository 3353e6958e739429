package com.fentalix.controler.tools.download;

import android.content.Context;

/**
 * 取得安装包下载任务，任务缓存在DownloadCenter中。
 */
public final class MultiDownloadManager {

	private final Context context;

	private MultiDownloadManager(Context context) {
		this.context = context;
	}

	public static MultiDownloadManager getInstance(Context context) {
		return new MultiDownloadManager(context);
	}

	public MultiFunDownload createDownload(String apkName) {
		return DownloadCenter.getInstance(context).getDownload(apkName);
	}
}
