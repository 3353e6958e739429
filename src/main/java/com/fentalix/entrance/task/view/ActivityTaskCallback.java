/*
 * Applies load results to a TaskActivity: when the list has at least one task it swaps the loading
 * indicators and any error view for the list, then binds a new TaskAdapter over that list. A null
 * or empty list changes nothing, and network errors are handed to the activity's showError.
 */
package com.fentalix.entrance.task.view;

import android.view.View;
import android.widget.ListView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.entrance.task.TaskAdapter;
import com.fentalix.entrance.task.TaskCallback;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

final class ActivityTaskCallback extends TaskCallback {
	private TaskActivity activity;

	ActivityTaskCallback(TaskActivity activity) {
		this.activity = activity;
	}

	public final void showNetworkError() {
		this.activity.showError();
	}

	public final void onTasksLoaded(List tasks) {
		if (tasks != null && tasks.size() > 0) {
			View progress = this.activity.
					findViewById(ResourceUtil.getId(this.activity, "task_progressbar"));
			// Visibility 8 is View.GONE, so the spinner and wait text stop taking space.
			progress.setVisibility(8);

			progress = this.activity.findViewById(ResourceUtil.getId(this.activity, "task_wait_text"));
			progress.setVisibility(8);

			if (this.activity.errorView != null) {
				this.activity.errorView.setVisibility(8);
			}

			View taskLineVertical = this.activity.findViewById(ResourceUtil.getId(this.activity, "task_line_vertical"));
			taskLineVertical.setVisibility(View.VISIBLE);

			this.activity.listView =
					(ListView) this.activity.findViewById(ResourceUtil.getId(this.activity, "task_activity_list"));
			this.activity.listView.setVisibility(View.VISIBLE);
			// The activity keeps the same list object the adapter reads, so later
			// notifyDataSetChanged calls from TaskActivity's receiver redraw these tasks.
			this.activity.tasks = tasks;
			this.activity.adapter = new TaskAdapter(this.activity, this.activity.tasks);
			this.activity.listView.setAdapter(this.activity.adapter);
			DataCollector.getInstance(this.activity)
					.record(this.activity.moduleName, "", "getdata");
		}
	}
}
