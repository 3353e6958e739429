package com.fentalix.controler.tools.download;

import android.content.Context;

/**
 * 取得安装包下载任务，任务缓存在DownloadCenter中。
 */
public final class DownloadFactory {

	private final Context context;

	private DownloadFactory(Context context) {
		this.context = context;
	}

	public static DownloadFactory getInstance(Context context) {
		return new DownloadFactory(context);
	}

	public MultiFunDownload createDownload(String url) {
		return DownloadCenter.getInstance(context).getDownload(url);
	}
}
