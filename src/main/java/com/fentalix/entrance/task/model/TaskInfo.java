/*
 * Wraps one Entry as a task, reading type, reward and time window from string extras of the
 * entry's intent and keeping a completion flag backed by TaskManager. award marks the task
 * finished in TaskManager, updates the cached flag and broadcasts the reward points, while
 * checkCompleted asks TaskManager afresh on every call.
 */
package com.fentalix.entrance.task.model;

import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.user.task.TaskManager;
import com.fentalix.controler.tools.entry.match.Entry;

public final class TaskInfo {
	private Context context;
	private String id;
	private String text;
	private Entry entry;
	private String completed;
	private long startTime;
	private long endTime;
	private String reward;
	private String rewardType;
	private String taskType;

	public TaskInfo(Entry task, Context context) {
		this.context = context;
		this.entry = task;
		this.id = task.getId();
		this.text = task.getText();
		this.taskType = task.getIntent().getStringExtra("task_type");
		this.rewardType = task.getIntent().getStringExtra("reward_type");
		// task_from and task_to are parsed as longs here, so a missing or non-numeric extra makes
		// construction throw.
		this.startTime = Long.parseLong(task.getIntent().getStringExtra("task_from"));
		this.endTime = Long.parseLong(task.getIntent().getStringExtra("task_to"));
		this.reward = task.getIntent().getStringExtra("reward");
		// Stored as the string "true" or "false"; TaskAdapter compares it against "false" to
		// decide locking.
		this.completed = this.checkCompleted() ? "true" : "false";
	}

	public final void award(boolean finished) {
		this.completed = "true";
		TaskManager taskManager = TaskManager.getInstance(this.context);
		taskManager.setTaskFinished(this.id, true);

		Intent pointIntent = new Intent("com.fentalix.user.point_plus");
		pointIntent.putExtra("point", this.reward);
		pointIntent.putExtra("detail", "做任务");
		context.sendBroadcast(pointIntent);
	}

	public final boolean checkCompleted() {
		TaskManager taskManager = TaskManager.getInstance(this.context);
		return taskManager.isTaskFinished(this.id);
	}

	public final String getText() {
		return this.text;
	}

	public final String getCompleted() {
		return this.completed;
	}

	public final long getStartTime() {
		return this.startTime;
	}

	public final long getEndTime() {
		return this.endTime;
	}

	public final String getReward() {
		return this.reward;
	}

	public final String getRewardName() {
		// Any type other than "gold" or "lottery" falls back to the same name as "gold".
		return this.rewardType.equals("gold") ? "金币" : (this.rewardType.equals("lottery") ? "抽奖" : "金币");
	}

	public final String getTaskType() {
		return this.taskType;
	}

	public final Entry getEntry() {
		return this.entry;
	}

	public final String getId() {
		return this.id;
	}
}
