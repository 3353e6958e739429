/*
 * Translates download-task callbacks into Messages for the owner's handler, so TaskProgressHandler
 * applies them on its own thread. Start sends 1, progress sends 2 with the value in arg2, complete
 * sends 3, cancel sends 4 and download error sends 5.
 */
package com.fentalix.entrance.task.view;

import android.os.Message;

import com.lf.controler.tools.user.task.TaskCallback;

final class TaskProgressListener implements TaskCallback {
	private DownTaskView owner;

	TaskProgressListener(DownTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
		Message message = new Message();
		message.arg1 = 1;
		this.owner.handler.sendMessage(message);
	}

	@Override
	public final void onProgress(int progress) {
		Message message = new Message();
		message.arg1 = 2;
		message.arg2 = progress;
		this.owner.handler.sendMessage(message);
	}

	@Override
	public final void onDownloadError() {
		// Code 5 only restores the button, while cancel's code 4 also shows the failure toast.
		Message message = new Message();
		message.arg1 = 5;
		this.owner.handler.sendMessage(message);
	}

	@Override
	public final void onComplete() {
		Message message = new Message();
		message.arg1 = 3;
		this.owner.handler.sendMessage(message);
	}

	@Override
	public final void onCancel() {
		Message message = new Message();
		message.arg1 = 4;
		this.owner.handler.sendMessage(message);
	}
}
