/*
 * Receives package-added broadcasts for a datask task and starts a DelayedAppCheck thread for each
 * one, so points are refreshed eight seconds after an install. context is kept for that thread.
 */
package com.lf.controler.tools.user.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TaskHandle$HasAppInstall extends BroadcastReceiver {
	Context context;
	private TaskHandle handle;

	public TaskHandle$HasAppInstall(TaskHandle handle, Context context) {
		this.handle = handle;
		this.context = context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if ("datask".equals(handle.taskInfo.getTaskType())) {
			new Thread(new DelayedAppCheck(this)).start();
		}
	}
}
