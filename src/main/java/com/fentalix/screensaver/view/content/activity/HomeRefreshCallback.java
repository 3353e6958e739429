package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 首页推荐列表后续页的加载结果
 */
final class HomeRefreshCallback extends ResultCallbackBase {

	private HomeActivity activity;

	HomeRefreshCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onFileReady(String type, String result) {
		activity.requesting = false;
		if ("success".equals(result)) {
			if (activity.resourceAdapter != null) {
				activity.resourceAdapter.notifyDataSetChanged();
			}
			activity.loadingMore = false;
		} else if ("screen_resource_nomore".equals(result)) {
			activity.resourcesLoaded = true;
			activity.addMoreFooter(type);
		} else if ("download_err".equals(result) || "server_err".equals(result)) {
			activity.footerLoadingView.setVisibility(View.GONE);
			activity.footerLoadFailView.setVisibility(View.VISIBLE);
		}
	}
}
