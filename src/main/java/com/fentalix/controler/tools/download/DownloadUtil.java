package com.fentalix.controler.tools.download;

import android.content.Context;

/**
 * 网页中的下载链接：在通知栏显示进度下载安装包，完成后打开安装界面。
 */
public final class DownloadUtil {

	public static void startDownload(Context context, String url) {
		MultiFunDownload download = DownloadCenter.getInstance(context).getDownload(url);
		download.setShowNotification(true);
		download.start();
	}
}
