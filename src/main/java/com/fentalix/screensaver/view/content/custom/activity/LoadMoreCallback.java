/*
 * Applies the result of a load-more page request from onScrollStateChanged, clearing loadingMore
 * and hiding the footer spinner.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.ArrayList;

final class LoadMoreCallback extends ResultCallbackBase {

	private DIYResourceActivity activity;
	private final ArrayList items;
	/**
	 * Size of items when the request was made; its difference from the current size is the number
	 * of items that arrived.
	 */
	private final int totalCount;

	LoadMoreCallback(DIYResourceActivity activity, ArrayList items, int totalCount) {
		super();
		this.activity = activity;
		this.items = items;
		this.totalCount = totalCount;
	}

	@Override
	public final void onFileReady(String key, String status) {
		if (activity.getListView() == null) {
			return;
		}
		if (activity.getAdapter() == null) {
			return;
		}
		activity.loadingMore = false;
		activity.footerView.setVisibility(View.GONE);
		// A short page without error refreshes the adapter: with pageSize 20, 40 items before and
		// 52 after, 12 < 20.
		if (((items.size() - totalCount) < activity.pageSize)
				&& (!status.equals("download_err"))) {
			activity.refreshAdapter();
		}
		if (status.equals("assembly_resource_nomore")) {
			activity.removeFooter();
		} else {
			if (status.equals("download_err")) {
				activity.loadErr();
			}
			activity.getListView().setEnabled(true);
			activity.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public final void onFinish() {
		if (activity.getListView() != null) {
			activity.getListView().setEnabled(false);
		}
	}
}
