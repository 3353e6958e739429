/*
 * Passes DownloadManager events to the AsyncTaskBase stored in each request's task. Result codes
 * map to status strings, and start and progress events map to the task's lifecycle methods.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

import java.io.InputStream;

final class ResourceDownloadListener implements DownloadListener2 {
	ResourceDownloadListener(AssemblyResourceLoader loader) {
	}

	@Override
	public final void onDownloadOver(int resultCode, DownloadRequest request,
			InputStream verifiedStream) {
		AsyncTaskBase task = (AsyncTaskBase) request.task;
		// Only -3 passes the stream ("success"); -4 gives "server_err", -5 gives "download_err",
		// and any other code is ignored.
		if (resultCode == -3) {
			task.onProgressUpdate(verifiedStream, "success");
		} else if (resultCode == -4) {
			task.onProgressUpdate(null, "server_err");
		} else if (resultCode == -5) {
			task.onProgressUpdate(null, "download_err");
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int percent) {
		AsyncTaskBase task = (AsyncTaskBase) request.task;
		// Progress percentages go to doInBackground, so that is where each task sees the download
		// progress.
		task.doInBackground(percent);
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		AsyncTaskBase task = (AsyncTaskBase) request.task;
		task.onPreExecute();
	}
}
