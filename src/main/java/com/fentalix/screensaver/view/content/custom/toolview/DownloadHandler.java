/*
 * Runs, on the thread that created it, when FontFileCopyThread reports the copy is done: it
 * reports success to the callback, then clears the panel's loading flag for that assembly and the
 * panel's nextPageLoading flag so the grid hides the spinner.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

// 字体文件复制完成
final class DownloadHandler extends Handler {
	private final DownloadCallback callback;
	private final ScreenAssembly assembly;
	private DiyFontPanel panel;

	DownloadHandler(DiyFontPanel panel, final DownloadCallback callback,
			final ScreenAssembly assembly) {
		this.panel = panel;
		this.callback = callback;
		this.assembly = assembly;
	}

	@Override
	public void handleMessage(Message msg) {
		// With no callback none of this runs, and both panel flags keep their earlier values.
		if (callback != null) {
			callback.onSuccess();
			panel.loadingMap.put(assembly.getId(), false);
			panel.nextPageLoading = false;
		}
		super.handleMessage(msg);
	}
}//END
