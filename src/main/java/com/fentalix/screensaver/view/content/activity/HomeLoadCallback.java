package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.adapter.ClassAdapter;

/**
 * 首页推荐列表第一页加载结果
 */
final class HomeLoadCallback extends ResultCallbackBase {

	private HomeActivity activity;

	HomeLoadCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.resourceList.setEnabled(false);
	}

	@Override
	public final void onFileReady(String type, String result) {
		activity.resourceList.setEnabled(true);
		activity.requesting = false;
		activity.loadingMore = false;
		if ("success".equals(result)) {
			activity.resourceAdapter = new ClassAdapter(activity, activity.screenWidth, activity.screenHeight,
					activity.resources);
			activity.resourceAdapter.setItemSpacing(ConvertUtils.dpToPx(activity, 5.0F));
			activity.resourceList.setAdapter(activity.resourceAdapter);
			if (activity.resources.size() >= 7) {
				activity.footerView.setVisibility(View.VISIBLE);
			}
			activity.refreshView();
		} else if ("screen_resource_nomore".equals(result)) {
			activity.resourcesLoaded = true;
			activity.addMoreFooter(type);
		} else if ("download_err".equals(result)) {
			activity.hideProgress();
			activity.errorText.setVisibility(View.GONE);
			activity.webSocketView.setVisibility(View.VISIBLE);
		} else if ("server_err".equals(result)) {
			activity.hideProgress();
			activity.webSocketView.setVisibility(View.GONE);
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
