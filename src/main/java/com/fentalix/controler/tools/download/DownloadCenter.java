package com.fentalix.controler.tools.download;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 下载中心：按地址缓存安装包下载任务(MultiFunDownload)，并执行DownloadTask形式的下载。
 */
public final class DownloadCenter {

	private static DownloadCenter instance;

	private final Context context;

	private final HashMap<String, MultiFunDownload> downloads = new HashMap<String, MultiFunDownload>();

	private DownloadCenter(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		getInstance(context);
	}

	public static synchronized DownloadCenter getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadCenter(context);
		}
		return instance;
	}

	/** init之后使用 */
	public static DownloadCenter getInstance() {
		return instance;
	}

	/** 同一地址总是返回同一个下载任务 */
	public synchronized MultiFunDownload getDownload(String url) {
		MultiFunDownload download = downloads.get(url);
		if (download == null) {
			download = new MultiFunDownload(context, url);
			downloads.put(url, download);
		}
		return download;
	}

	/**
	 * 后台执行task：mIsSimple时把数据流交给监听器，否则保存到mPath。
	 * 结果码：0 成功，12 服务器错误，13 下载错误。
	 */
	public void start(final DownloadTask task, final DownloadListener listener) {
		DownloadRequest request = new DownloadRequest();
		request.url = task.mUrl;
		request.tag = task;
		if (task.mIsSimple) {
			request.returnStream = true;
		} else {
			request.savePath = task.mPath;
		}
		DownloadManager.getInstance(context).start(request, new DownloadListener2() {
			@Override
			public void onDownloadStart(DownloadRequest request) {
				listener.onDownloadStart(task);
			}

			@Override
			public void onDownloadRefresh(DownloadRequest request, int progress) {
				listener.onDownloadRefresh(task, progress);
			}

			@Override
			public void onDownloadPause(DownloadRequest request) {
				listener.onDownloadPause(task);
			}

			@Override
			public void onDownloadOver(int resultCode, DownloadRequest request, InputStream in) {
				int state = 13;
				if (resultCode == -3) {
					state = 0;
				} else if (resultCode == -4) {
					state = 12;
				}
				listener.onDownloadOver(state, task, in);
			}
		});
	}
}
