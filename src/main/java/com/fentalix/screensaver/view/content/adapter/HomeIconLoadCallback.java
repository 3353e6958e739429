/*
 * Passes a finished group-image file on to the adapter's HomeIconListener, if one is set, so the
 * icons can be redrawn. The file path and url are ignored.
 */
package com.fentalix.screensaver.view.content.adapter;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class HomeIconLoadCallback extends ResultCallbackBase {

	private HomeIconAdapter adapter;

	HomeIconLoadCallback(HomeIconAdapter homeIconAdapter) {
		super();
		this.adapter = homeIconAdapter;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFileReady(String filePath, String url) {

		if (adapter.listener != null) {
			adapter.listener.onRefresh();
		}

	}
}
