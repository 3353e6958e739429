package com.fentalix.controler.tools.download;

import android.content.Context;

/**
 * 取得安装包下载任务，任务缓存在DownloadCenter中。
 */
public final class MultiFunDownloadManager {

	private final Context context;

	private MultiFunDownloadManager(Context context) {
		this.context = context;
	}

	public static MultiFunDownloadManager getInstance(Context context) {
		return new MultiFunDownloadManager(context);
	}

	public MultiFunDownload getDownload(String url) {
		return DownloadCenter.getInstance(context).getDownload(url);
	}
}
