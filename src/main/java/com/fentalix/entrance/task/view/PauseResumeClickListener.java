/*
 * Toggles a download task between paused and running on each click, then relabels the control so
 * it names the action the next click will take.
 */
package com.fentalix.entrance.task.view;

import android.view.View;

final class PauseResumeClickListener implements View.OnClickListener {
	private DownTaskView owner;

	PauseResumeClickListener(DownTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.taskHandle.isDownloading()) {
			this.owner.taskHandle.pauseDownload();
			this.owner.controlText.setText("继续");
		} else {
			this.owner.taskHandle.resumeDownload();
			this.owner.controlText.setText("暂停");
		}
	}
}
