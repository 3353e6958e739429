/*
 * Error view for TaskActivity built on ConnectErrView: it fills its texts from string resources,
 * opens the wireless settings screen after sending a reload broadcast, and on refresh reloads the
 * same task id if a network is available.
 */
package com.fentalix.entrance.task.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.ConnectErrView;

final class TaskConnectErrView extends ConnectErrView {
	private TaskActivity activity;

	TaskConnectErrView(TaskActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void setRefreshMode(boolean connected) {
	}

	@Override
	public final void setErrorTexts(TextView message, Button settingsButton, Button refreshButton) {
		message.setText(this.getContext().getResources()
				.getString(ResourceUtil.getString(this.getContext(), "content_web_is_closed")));
		settingsButton.setText(this.getContext().getResources()
				.getString(ResourceUtil.getString(this.getContext(), "content_web_settings")));
		refreshButton.setText(this.getContext().getResources()
				.getString(ResourceUtil.getString(this.getContext(), "content_web_refresh")));
	}

	@Override
	public final void openSettings() {
		Intent intent = new Intent();
		intent.setAction("com.fentalix.entrance.da_activity.reflase");
		this.getContext().sendBroadcast(intent);
		Intent netIntent = new Intent("android.settings.WIRELESS_SETTINGS");
		this.getContext().startActivity(netIntent);
	}

	@Override
	public final void sendRefreshBroadcast() {
		// With no network, refresh does nothing and the error view stays. When the load succeeds,
		// the result comes through EntranceTaskManager's receiver and ActivityTaskCallback hides
		// this view.
		if (ConvertUtils.isNetworkAvailable(this.activity)) {
			activity.findViewById(ResourceUtil.getId(activity, "task_progressbar")).setVisibility(View.VISIBLE);
			activity.findViewById(ResourceUtil.getId(activity, "task_wait_text")).setVisibility(View.VISIBLE);
			activity.manager.requestTasks(this.activity, activity.taskId);
		}
	}
}
