/*
 * Runnable posted by DownloadListener2 once a download ends. On a "success" status it marks the
 * assembly "downloaded" and adds it to the local AssemblyCache under its class id, then reports
 * the status to the callback.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 专题下载完成任务
 */
final class DownloadFinishTask implements Runnable {

	/**
	 * 下载任务属性
	 */
	private DownloadListener2 task;

	/**
	 * 返回结果集属性
	 */
	private final Object[] values;

	/**
	 * 监听接口属性
	 */
	private final ResultCallbackBase callback;

	DownloadFinishTask(DownloadListener2 task, Object[] values, ResultCallbackBase callback) {
		this.task = task;
		this.values = values;
		this.callback = callback;
	}

	/**
	 *	{@inheritDoc}
	 */
	@Override
	public void run() {
		String downloadStatus = (String)values[1];
		if (downloadStatus.equals("success")) {
			// 下载完成，设置状态为下载完成
			task.assembly.setDownloadStatus("downloaded");

			// 将主题加入缓存
			AssemblyCache.getInstance().addLocalAssembly(task.assembly, task.assembly.getClassId());
		}

		if (callback != null) {
			// Whatever the status, it is forwarded unchanged together with the assembly id.
			callback.onFileReady(task.assembly.getId(), (String)values[1]);
		}
	}

}
