/*
 * Builds the task list row for a register task. It inflates the row layout, takes the task handle
 * from TaskManager and listens for completion through RegisterTaskListener. The task starts when
 * the row's button is pressed. Completion comes back through the handler, which updates the row
 * and broadcasts the reward.
 */
package com.fentalix.entrance.task.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lf.controler.tools.user.task.TaskHandle;
import com.lf.controler.tools.user.task.TaskManager;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.tool.ResourceUtil;

public final class RegisterTaskView extends TaskItemView {
	/**
	 * Package-visible so RegisterTaskListener can post to it. It is created on the constructing
	 * thread's looper.
	 */
	Handler handler;
	TaskHandle taskHandle;
	TaskInfo task;
	Context appContext;

	public RegisterTaskView(Context context, TaskInfo task, int n) {
		super(context, task, n);
		this.handler = new RegisterResultHandler(this);
		this.appContext = context;
		this.task = task;
	}

	@Override
	protected final View createView(Context c) {
		return View.inflate(c, ResourceUtil.getLayoutId(c, "mobi_h_task_view_item_register"), null);
	}

	@Override
	protected final void bindView(Context context, View view, TaskInfo task) {
		// bindView must run before any click, because RegisterClickListener calls start on this
		// handle.
		this.taskHandle = TaskManager.getInstance(context).getHandle(task);
		this.taskHandle.setCallback(new RegisterTaskListener(this));
		// A task that is already completed shows the completed state at bind time, without waiting
		// for a callback.
		if (task.checkCompleted()) {
			this.showComplete();
		}
	}

	@Override
	protected final void bindAction(Context context, View view, TaskInfo task) {
		view.findViewById(ResourceUtil.getId(context, "task_item_down_button")).setOnClickListener(new RegisterClickListener(this));
	}
}
