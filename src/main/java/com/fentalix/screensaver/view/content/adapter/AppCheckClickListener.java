/*
 * Toggles an app row's checkbox on click and reports the new state, with the row's package name,
 * to the adapter's listener. Nothing happens while no listener is set.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.view.View;

final class AppCheckClickListener implements View.OnClickListener {

	private AppListAdapter adapter;
	private final int position;

	AppCheckClickListener(AppListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (this.adapter.listener != null) {
			// The clicked view's tag is the holder that AppListAdapter.getView stored.
			AppViewHolder appViewHolder = (AppViewHolder) view.getTag();
			if (appViewHolder.checkBox.isChecked()) {
				appViewHolder.checkBox.setChecked(false);
				this.adapter.listener.onCheckChanged(false, this.adapter
						.getAppInfo(this.position).packageName);
			} else {
				appViewHolder.checkBox.setChecked(true);
				this.adapter.listener.onCheckChanged(true, this.adapter
						.getAppInfo(this.position).packageName);
			}
		}
	}
}
