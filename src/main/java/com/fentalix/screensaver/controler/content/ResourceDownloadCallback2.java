/*
 * Bridges download manager events to the AsyncTaskBase kept in each request's callback field.
 * Start calls onPreExecute, percent progress goes to doInBackground, and completion maps the fail
 * code to onProgressUpdate with a status text; pause is ignored. The casts require every request
 * routed here to carry an AsyncTaskBase callback.
 */
package com.fentalix.screensaver.controler.content;

import java.io.InputStream;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

final class ResourceDownloadCallback2 implements DownloadListener2 {

	ResourceDownloadCallback2(ResourceManager resourceManager) {

	}

	@Override
	public final void onDownloadOver(int failReason, DownloadRequest request,
			InputStream in) {
		AsyncTaskBase callback = (AsyncTaskBase) request.callback;
		// Codes -3, -4 and -5 map to "success", "server_err" and "download_err"; any other code
		// produces no callback, so the task never receives a result.
		if (failReason == -3) {
			// 成功完成
			callback.onProgressUpdate(in, "success");
		} else if (failReason == -4) {
			callback.onProgressUpdate(null, "server_err");
		} else if (failReason == -5) {
			callback.onProgressUpdate(null, "download_err");
		}

	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		AsyncTaskBase callback = (AsyncTaskBase) request.callback;
		callback.onPreExecute();
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request,
			int progressInPercent) {
		AsyncTaskBase callback = (AsyncTaskBase) request.callback;
		callback.doInBackground(progressInPercent);
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
		
	}

}
