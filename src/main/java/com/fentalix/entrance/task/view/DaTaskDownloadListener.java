/*
 * Task handle callback for a DaTaskView that ignores every event except completion, which it
 * forwards as a message with arg1 1 to the view's handler so the completion work runs on that
 * handler's thread.
 */
package com.fentalix.entrance.task.view;

import android.os.Message;

import com.lf.controler.tools.user.task.TaskCallback;

final class DaTaskDownloadListener implements TaskCallback {
	private DaTaskView item;

	DaTaskDownloadListener(DaTaskView item) {
		this.item = item;
	}

	public final void onStart() {
	}

	public final void onProgress(int process) {
	}

	public final void onDownloadError() {
	}

	public final void onComplete() {
		Message msg = new Message();
		msg.arg1 = 1;
		item.handler.sendMessage(msg);
	}

	public final void onCancel() {
	}
}
