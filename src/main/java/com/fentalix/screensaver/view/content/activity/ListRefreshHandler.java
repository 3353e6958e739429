/*
 * Refreshes the activity's list on message what == 1 by notifying its adapter. The refresh is
 * skipped when the adapter is null or isRefreshing is true, and other messages are ignored.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

final class ListRefreshHandler extends Handler {
	private LSBaseTypeActivity activity;

	ListRefreshHandler(LSBaseTypeActivity _h) {
		activity = _h;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.adapter != null && !activity.isRefreshing) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
