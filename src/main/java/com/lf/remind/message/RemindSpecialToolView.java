/*
 * Vertical list of pushed reminder items, filled by SpecialToolReceiver through the push broadcast
 * registered here. items maps entry ids to item views. container is where new rows go: it starts
 * as this view and is swapped for a nested container once a third item arrives. Constructing this
 * view also creates a BaseRemindPush for the context.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velnemex.remind.message.push.BaseRemindPush;

import java.util.HashMap;

public class RemindSpecialToolView extends LinearLayout {
	HashMap items;
	LinearLayout container = this;

	private BroadcastReceiver receiver;

	public RemindSpecialToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
		items = new HashMap();

		IntentFilter filter = new IntentFilter("com.lf.remind.push.msg");

		receiver = new SpecialToolReceiver(this);
		this.getContext().registerReceiver(receiver, filter);
		new BaseRemindPush(context);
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
}
