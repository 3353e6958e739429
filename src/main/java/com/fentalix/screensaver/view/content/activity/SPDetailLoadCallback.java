/*
 * On a successful load for SPDetailActivity, builds the gallery and schedules message 4, which
 * closes the wait dialog after 1000 ms; other results and onFinish do nothing.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class SPDetailLoadCallback extends ResultCallbackBase {
	private SPDetailActivity activity;

	SPDetailLoadCallback(SPDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onFileReady(String id, String result) {
		if ("success".equals(result)) {
			activity.handler.sendEmptyMessageDelayed(4, 1000L);
			activity.initGallery();
		}
	}
}
