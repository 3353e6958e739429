/*
 * Applies the result of the first-page request from loadOnline. It hides the loading view, decides
 * whether more pages exist, re-enables the list, and shows either the header or the disconnect
 * view.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ResourceLoadCallback extends ResultCallbackBase {

	private DIYResourceActivity activity;

	ResourceLoadCallback(DIYResourceActivity activity) {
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
		if (status.equals("success")) {
			AssemblyManager.getInstance();
			String classId = activity.getClassId();
			// Fewer cached items than a page means this was the last page, so 12 items with
			// pageSize 20 turns paging off.
			if (AssemblyCache.getInstance().getAssemblies(classId).size() < activity.pageSize) {
				activity.hasMore = false;
				activity.refreshAdapter();
				activity.removeFooter();
			}
		}
		activity.getListView().setEnabled(true);
		if (status.equals("download_err")) {
			activity.getListView().setVisibility(View.GONE);
			activity.netDisconnectView.setVisibility(View.VISIBLE);
		} else {
			activity.refreshHeader();
		}
	}

	@Override
	public final void onFinish() {
		// The list stays disabled until onFileReady re-enables it.
		activity.getListView().setEnabled(false);
	}
}
