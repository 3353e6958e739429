/*
 * Vertical list of app-notice rows, fed by ToolReceiver for the screen-saver notice broadcast and
 * keyed by package name in items. container starts as this view and is replaced by a nested
 * container once a third row arrives. refresh clears every row and the map, then reports the empty
 * count to the pending callback. ToolReceiver also notifies that callback after each new row.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;

public class RemindToolView extends LinearLayout {
	HashMap items;
	private BroadcastReceiver receiver;
	LinearLayout container = this;
	CountCallback pendingCallback;

	public RemindToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);

		items = new HashMap();
		IntentFilter filter = new IntentFilter("screen_saver_software_notice");
		receiver = new ToolReceiver(this);
		this.getContext().registerReceiver(receiver, filter);
	}

	public final void refresh() {
		this.removeAllViews();
		this.items = new HashMap();
		dispatchByCount(pendingCallback);
	}

	public final void setContainerVisibility(int visibility) {
		// Targets the current container, so after the third row this changes the nested container
		// rather than this view.
		this.container.setVisibility(visibility);
	}

	// Notifies the callback according to how many items are shown
	public final void dispatchByCount(CountCallback callback) {
		if (callback != null) {
			if (items.size() == 0) {
				callback.onNoItems();
			} else if (items.size() == 1) {
				callback.onOneItem();
			} else if (items.size() == 2) {
				callback.onTwoItems();
			} else if (items.size() > 2) {
				callback.onManyItems();
			}
		}
	}

	public final void setPendingCallback(CountCallback pendingCallback) {
		this.pendingCallback = pendingCallback;
	}
}
