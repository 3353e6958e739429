/*
 * Handles the end of the local resource load that loadOffline starts: it hides the loading view
 * and footer, then reloads the local items when the status is assembly_resource_local_loaded.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class AssemblyLoadCallback extends ResultCallbackBase {

	final DIYResourceActivity activity;

	AssemblyLoadCallback(DIYResourceActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFileReady(String key, String status) {
		if (activity.getListView() == null) {
			return;
		}
		if (activity.getAdapter() == null) {
			return;
		}
		activity.stopLoading();
		activity.removeFooter();
		if (status.equals("assembly_resource_local_loaded")) {
			activity.getLocalItems(activity.getClassId());
			// A false canLoadMore, as when the voice list holds only its default entry, brings up
			// the network-settings dialog instead of refreshing the list.
			if (!(activity.canLoadMore(activity.online))) {
				NetworkSettingsDialog networkSettingsDialog = new NetworkSettingsDialog(this,
						activity, "提示",
						"连网加载更多数据", "设置网络", "刷新", false);
				networkSettingsDialog.show();
			} else {
				activity.refreshAdapter();
			}
		}
	}

	@Override
	public final void onFinish() {
	}
}
