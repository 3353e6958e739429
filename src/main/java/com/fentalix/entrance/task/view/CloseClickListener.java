/*
 * Closes the task screen by finishing the TaskActivity when its close control is clicked.
 */
package com.fentalix.entrance.task.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private TaskActivity activity;

	CloseClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
