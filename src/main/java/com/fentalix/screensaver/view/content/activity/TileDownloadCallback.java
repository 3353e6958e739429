package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 最新/最热列表第一页的加载结果
 */
final class TileDownloadCallback extends ResultCallbackBase {
	private LSTileActivity activity;

	TileDownloadCallback(LSTileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.listView.setEnabled(false);
	}

	@Override
	public final void onFileReady(String tileType, String resourceState) {
		activity.listView.setEnabled(true);
		if ("success".equals(resourceState)) {
			LSTileActivity.onFirstPageLoaded(activity);
		} else if ("screen_resource_nomore".equals(resourceState)) {
			if (tileType.equals(activity.getResourceType())) {
				activity.loadResourceOver = true;
				activity.showNoResource(tileType);
			}
		} else if ("download_err".equals(resourceState)) {
			activity.showWebError();
		} else if ("server_err".equals(resourceState)) {
			activity.showServiceError();
		}
	}
}
