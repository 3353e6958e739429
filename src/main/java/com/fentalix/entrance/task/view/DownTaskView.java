/*
 * Row view for "down" tasks: bindView looks up the button, progress bar, progress text, control
 * button, title and layout, and bindAction gets a TaskManager handle and attaches the progress
 * listener, the start listener and the pause/resume listener.
 */
package com.fentalix.entrance.task.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.controler.tools.user.task.TaskHandle;
import com.lf.controler.tools.user.task.TaskManager;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.tool.ResourceUtil;

public final class DownTaskView extends TaskItemView {
	Handler handler;
	TaskHandle taskHandle;
	/**
	 * These view fields have no initializers, so values set by bindView and bindAction, which run
	 * inside the superclass constructor, survive; adding "= null" here would clear them once that
	 * constructor returns.
	 */
	View button;
	ProgressBar progressBar;
	TextView progressText;
	private View controlButton;
	TextView controlText;
	TextView titleText;
	Context viewContext;
	TaskInfo taskInfo;
	RelativeLayout layout;

	public DownTaskView(Context context, TaskInfo task, int state) {
		super(context, task, state);
		// handler, viewContext and taskInfo are assigned only after super returns, so they are
		// still null while bindView and bindAction run.
		this.handler = new TaskProgressHandler(this);
		this.viewContext = context;
		this.taskInfo = task;
	}

	protected final View createView(Context context) {
		return View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_task_view_item_down"), null);
	}

	protected final void bindView(Context context, View view, TaskInfo task) {
		button = view.findViewById(ResourceUtil.getId(context, "task_item_down_button"));
		progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(context, "task_down_progress"));
		progressText = (TextView) view.findViewById(ResourceUtil.getId(context, "task_down_progress_text"));
		controlButton = view.findViewById(ResourceUtil.getId(context, "task_item_down_control_bt"));
		controlText = (TextView) view.findViewById(ResourceUtil.getId(context, "task_item_down_control_tx"));
		titleText = (TextView) view.findViewById(ResourceUtil.getId(context, "task_item_down_text"));
		layout = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "task_item_down_layout"));

		if (task.checkCompleted()) {
			this.showComplete();
		}
	}

	protected final void bindAction(Context context, View view, TaskInfo task) {
		taskHandle = TaskManager.getInstance(context).getHandle(task);
		taskHandle.setCallback(new TaskProgressListener(this));
		// button and controlButton were found in bindView, which TaskItemView always calls before
		// bindAction.
		button.setOnClickListener(new TaskStartClickListener(this));
		controlButton.setOnClickListener(new PauseResumeClickListener(this));
	}
}
