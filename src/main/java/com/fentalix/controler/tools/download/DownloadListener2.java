package com.fentalix.controler.tools.download;

import java.io.InputStream;

/**
 * 下载过程监听。onDownloadOver的结果码：-3 成功，-4 服务器错误，-5 下载(网络)错误。
 */
public interface DownloadListener2 {

	void onDownloadStart(DownloadRequest request);

	void onDownloadRefresh(DownloadRequest request, int progress);

	void onDownloadPause(DownloadRequest request);

	void onDownloadOver(int resultCode, DownloadRequest request, InputStream in);
}
