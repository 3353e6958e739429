package com.fentalix.entrance.task.view;

import android.view.View;

final class TaskStartClickListener implements View.OnClickListener {
	private DownloadTaskView owner;

	TaskStartClickListener(DownloadTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.taskHandle.start();
		this.owner.logClick();
	}
}
