/*
 * Bridges download events of a down task to its TaskHandle. Start sets downloading, refresh
 * forwards its value as onProgress, install finishes the task, and an over status of -5 or -4
 * reports onCancel. Pause and activity start do nothing.
 */
package com.lf.controler.tools.user.task;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class TaskDownloadListener implements DownloadListener {

	private TaskHandle handle;

	TaskDownloadListener(TaskHandle handle) {
		this.handle = handle;
	}

	@Override
	public final void onDownloadOver(int status, DownloadRequest dr, InputStream in) {
		if (handle.callback != null) {
			// Any other status sends no callback from here.
			if (status == -5 || status == -4) {
				handle.callback.onCancel();
			}
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest dr) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest dr, int totalLen) {
		if (handle.callback != null) {
			handle.callback.onProgress(totalLen);
		}
	}

	@Override
	public final void onDownloadStart(DownloadRequest dr) {
		handle.downloading = true;
	}

	@Override
	public final void onInstall(DownloadRequest req) {
		handle.finishTask();
	}

	@Override
	public final void onStartActivity(DownloadRequest req) {
	}
}
