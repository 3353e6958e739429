/*
 * Reacts to the share widget for a share task. Opening the share sheet records a click. A finished
 * share awards the task, broadcasts the task-end action with the reward and reward name, and
 * records a completion event.
 */
package com.fentalix.entrance.task.view;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.spread.view.ShareListener;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.tool.ResourceUtil;

final class ShareCallback implements ShareListener {
	private final Context appContext;
	private final TaskInfo task;
	private ShareTaskView owner;

	ShareCallback(ShareTaskView owner, TaskInfo task, Context appContext) {
		this.owner = owner;
		this.task = task;
		this.appContext = appContext;
	}

	@Override
	public final void onShareOpen() {
		this.owner.logClick();
	}

	@Override
	public final void onShareComplete() {
		this.task.award(true);
		Intent intent = new Intent();
		intent.setAction("com.lf.entry.task_end");
		intent.putExtra("reward", this.task.getReward());
		intent.putExtra("reward_type", this.task.getRewardName());
		this.appContext.sendBroadcast(intent);
		String module = this.appContext.getString(ResourceUtil.getStringId(this.appContext, "module_task"));
		// The event label is complete followed by the task id from the owner's task3, so id 12
		// gives complete12. task3 is set in ShareTaskView.bindView, so binding must precede any
		// completed share.
		DataCollector.getInstance(this.appContext).trackEvent(module, "", new StringBuilder("complete").append(this.owner.task3.getId()).toString());
	}
}
