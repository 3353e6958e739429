/*
 * Click handler that closes the search screen by finishing the SearchActivity it was built with.
 */
package com.fentalix.entrance.search.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private SearchActivity activity;

	CloseClickListener(SearchActivity searchActivity) {
		this.activity=searchActivity;
	}

	@Override// 关闭按钮
	public final void onClick(View titleIcon) {
		activity.finish();
	}
}
