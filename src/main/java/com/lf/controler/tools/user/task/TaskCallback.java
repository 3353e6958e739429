/*
 * Progress and outcome callbacks a TaskHandle sends to its caller.
 */
package com.lf.controler.tools.user.task;

public interface TaskCallback {
	public void onStart();

	public void onProgress(int p);

	public void onDownloadError();

	public void onComplete();

	public void onCancel();
}
