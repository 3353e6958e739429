/*
 * Runnable that, when run, tells the callback the given assembly finished with status "success".
 * It does nothing when no callback was supplied and changes no assembly or cache state.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 下载成功后发通知任务
 */
final class DownloadSuccessNotifier implements Runnable {

	/**
	 * 专题属性
	 */
	private ScreenAssembly assembly;

	/**
	 * 监听接口属性
	 */
	private final ResultCallbackBase callback;

	DownloadSuccessNotifier(ScreenAssembly assembly, ResultCallbackBase callback) {
		this.assembly = assembly;
		this.callback = callback;
	}

	/**
	 *	{@inheritDoc}
	 */
	@Override
	public void run() {
		if (callback != null) {
			callback.onFileReady(assembly.getId(), "success");
		}
	}

}
