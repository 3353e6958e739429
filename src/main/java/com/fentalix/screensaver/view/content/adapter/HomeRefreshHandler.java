/*
 * Runs a refresh of the home icon adapter on the thread this handler was created on, when a
 * message with what 1 arrives and a refresh is pending.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.os.Handler;
import android.os.Message;

final class HomeRefreshHandler extends Handler {

	private HomeIconAdapter adapter;

	HomeRefreshHandler(HomeIconAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (1 == msg.what && this.adapter.pendingRefresh != 0) {
			// The flag is cleared first, so repeated messages redraw only once for each pending
			// refresh.
			this.adapter.pendingRefresh = 0;
			this.adapter.notifyDataSetChanged();
		}
	}
}
