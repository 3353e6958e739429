/*
 * Handles completion messages for a DaTaskView: for arg1 1 it marks the row complete, awards the
 * task and broadcasts a task_end action that TaskActivity's receiver turns into the reward banner.
 */
package com.fentalix.entrance.task.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class DaTaskHandler extends Handler {
	private DaTaskView item;

	DaTaskHandler(DaTaskView item) {
		this.item = item;
	}

	public final void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			this.item.showComplete();
			this.item.task.award(true);
			Intent intent = new Intent();
			intent.setAction("com.lf.entry.task_end");
			intent.putExtra("reward", this.item.task.getReward());
			// The display name is sent, not the raw type, because the receiver matches on those
			// names.
			intent.putExtra("reward_type", this.item.task.getRewardName());
			this.item.viewContext.sendBroadcast(intent);
		}

		super.handleMessage(msg);
	}
}
