/*
 * Forwards task callbacks for a register task. Only completion matters, and it is posted to the
 * view's handler as arg1 1, so the UI work runs on that handler's thread rather than the caller's.
 */
package com.fentalix.entrance.task.view;

import android.os.Message;

import com.lf.controler.tools.user.task.TaskCallback;

final class RegisterTaskListener implements TaskCallback {
	private RegisterTaskView owner;

	RegisterTaskListener(RegisterTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(int progress) {
	}

	@Override
	public final void onDownloadError() {
	}

	@Override
	public final void onComplete() {
		Message message = new Message();
		message.arg1 = 1;
		this.owner.handler.sendMessage(message);
	}

	@Override
	public final void onCancel() {
	}
}
