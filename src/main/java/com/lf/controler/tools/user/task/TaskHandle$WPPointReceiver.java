/*
 * On each point change for a datask task, reads the current DaEngine points. The first reading
 * with no stored TaskRecord is saved as the baseline target. Later readings finish the task once
 * they exceed that baseline by more than handle.pointThreshold.
 */
package com.lf.controler.tools.user.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.da.wrapper.DaEngine;

class TaskHandle$WPPointReceiver extends BroadcastReceiver {

	private TaskHandle handle;
	private int points = 0;
	private TaskRecord record = null;

	public TaskHandle$WPPointReceiver(TaskHandle handle) {
		this.handle = handle;
		this.record = handle.manager.getStore()
				.getRecord(handle.taskInfo.getId());
	}

	@Override
	public void onReceive(final Context ctx, Intent intent) {
		if ("datask".equals(handle.taskInfo.getTaskType())) {
			int adPoints = DaEngine.getInstance(ctx).getPoints();
			points = adPoints;
			if (record == null) {
				// 记录首次获取的积分作为基准
				record = new TaskRecord();
				record.setTaskId(handle.taskInfo.getId());
				record.setTarget(points);
				handle.manager.getStore().save(record);
			} else {
				// With threshold 1 and a baseline of 100, a reading of 101 does nothing and 102
				// finishes the task.
				if (points - record.getTarget() > handle.pointThreshold) {
					handle.finishTask();
				}
			}
		}
	}

}
