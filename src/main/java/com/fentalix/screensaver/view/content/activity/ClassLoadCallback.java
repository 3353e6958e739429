/*
 * Download callback for an LSClassActivity. onFinish disables the activity's list, and onFileReady
 * re-enables it. On "success" it runs the loaded-resource step and shows the grid; on either error
 * key it shows the matching error screen and hides the grid.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ClassLoadCallback extends ResultCallbackBase {

	private LSClassActivity activity;

	ClassLoadCallback(LSClassActivity context) {
		this.activity = context;
	}

	@Override
	public final void onFileReady(String type, String key) {

		// Runs for every key, so a key other than the three handled only re-enables the list and
		// leaves the grid as it was.
		activity.listView.setEnabled(true);

		if ("success".equals(key)) {
			LSClassActivity.onResourceLoaded(activity);
			activity.gridView.setVisibility(View.VISIBLE);
		} else if ("download_err".equals(key)) {
			// 显示下载错误画面
			activity.showWebError();
			activity.gridView.setVisibility(View.INVISIBLE);
		} else if ("server_err".equals(key)) {
			// 显示服务器出错画面
			activity.showServiceError();
			activity.gridView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onFinish() {
		activity.listView.setEnabled(false);
	}
}
