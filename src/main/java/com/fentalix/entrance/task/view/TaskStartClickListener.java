/*
 * Start button handler for a download task: each click starts the task first and then records the
 * click.
 */
package com.fentalix.entrance.task.view;

import android.view.View;

final class TaskStartClickListener implements View.OnClickListener {
	private DownTaskView owner;

	TaskStartClickListener(DownTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.taskHandle.start();
		this.owner.logClick();
	}
}
