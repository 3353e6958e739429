/*
 * Row view for "datask" tasks: it gets a task handle from TaskManager, wires completion through
 * DaTaskDownloadListener and DaTaskHandler, and starts the handle when its button is clicked.
 */
package com.fentalix.entrance.task.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lf.controler.tools.user.task.TaskHandle;
import com.lf.controler.tools.user.task.TaskManager;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.tool.ResourceUtil;

public final class DaTaskView extends TaskItemView {
	Handler handler;
	Context viewContext;
	/**
	 * taskHandle has no initializer, so the value bindView stores during the superclass
	 * constructor is not reset afterwards.
	 */
	TaskHandle taskHandle;
	TaskInfo task;

	public DaTaskView(Context context, TaskInfo task, int state) {
		super(context, task, state);
		this.handler = new DaTaskHandler(this);
		this.viewContext = context;
		this.task = task;
	}

	protected final View createView(Context context) {
		return View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_task_view_item_da"), null);
	}

	protected final void bindView(Context context, View view, TaskInfo task) {
		// bindView runs inside the superclass constructor, before this class's constructor assigns
		// task, so it is set here as well.
		this.task = task;

		if (task.checkCompleted()) {
			this.showComplete();
		}

		taskHandle = TaskManager.getInstance(context).getHandle(task);
		taskHandle.setCallback(new DaTaskDownloadListener(this));
		taskHandle.checkPoints(context);
	}

	protected final void bindAction(Context context, View view, TaskInfo task) {
		view.findViewById(ResourceUtil.getId(context, "task_item_down_button"))
				.setOnClickListener(new DaTaskClickListener(this));
	}
}
