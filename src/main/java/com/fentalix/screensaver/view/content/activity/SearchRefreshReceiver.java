/*
 * Relays five broadcast actions to the owning SearchResourceActivity by reading and writing its
 * package-visible fields directly. A paging broadcast advances pageIndex and calls loadPage.
 * Preview, zip, delete and change broadcasts redraw the result adapter. The activity registers
 * this receiver in onCreate and unregisters it in onDestroy.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

class SearchRefreshReceiver extends BroadcastReceiver {

	private SearchResourceActivity activity;

	SearchRefreshReceiver(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if (action.equals("screen_web_socket_refresh")) {
			// Only the search tag "-11" in the extras triggers a reload, and the page index moves
			// forward one before loadPage reads it.
			if (intent.getExtras() != null && "-11".equals(intent.getExtras().getString("value"))) {
				activity.pageIndex = activity.pageIndex + 1;
				activity.loadFailView.setVisibility(View.GONE);
				activity.loadingView.setVisibility(View.VISIBLE);

				activity.loadPage();
			}

		} else if (action.equals("screen_s_preview_loaded")) {
		
			// Redraws only when the list is idle, no search is running and no finger is down.
			// Otherwise refreshCount counts the deferred redraws, and a message with what 2 is
			// posted to the activity's handler 3000 ms later.
			if (activity.scrollIdle && !activity.searching && activity.canRefresh) {
				activity.refreshCount = 0;
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				activity.refreshCount++;
				Message msg = activity.handler.obtainMessage();
				msg.what = 2;
				activity.handler.sendMessageDelayed(msg, 3000);
			}

		} else if (action.equals("screen_resource_deleted")) {
			activity.refreshCount = 0;
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else if (action.equals("screen_resource_zip_loaded")) {
		
			activity.refreshCount = 0;
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}

		} else if (action.equals("screen_resource_changed")) {
			String resType = intent.getStringExtra("value");
			if (resType != null && resType.equals("-11")) {
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				// Clears loading so that the next scroll to the bottom may request a page, and
				// puts the spinner back in the footer.
				activity.loading = false;
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.loadFailView.setVisibility(View.GONE);
			}
		}
	}
}
