/*
 * Runs register-task completion on the handler's thread. A message with arg1 equal to 1 marks the
 * view complete, awards the task and broadcasts the task-end action with the reward amount and
 * reward name.
 */
package com.fentalix.entrance.task.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class RegisterResultHandler extends Handler {
	private RegisterTaskView owner;

	RegisterResultHandler(RegisterTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// RegisterTaskListener.onComplete posts arg1 1. Any other value falls through untouched.
		if (msg.arg1 == 1) {
			this.owner.showComplete();
			this.owner.task.award(true);
			Intent intent = new Intent();
			intent.setAction("com.lf.entry.task_end");
			intent.putExtra("reward", this.owner.task.getReward());
			intent.putExtra("reward_type", this.owner.task.getRewardName());
			this.owner.appContext.sendBroadcast(intent);
		}
		super.handleMessage(msg);
	}
}
