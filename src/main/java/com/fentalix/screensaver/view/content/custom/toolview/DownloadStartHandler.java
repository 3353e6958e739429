/*
 * Runs when FontFileCopyThread reports it has started: it sets the panel's nextPageLoading flag,
 * marks the assembly as loading in loadingMap so its grid cell shows the spinner, and calls the
 * callback's onFailure, which the callbacks here use to refresh the grid.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

final class DownloadStartHandler extends Handler {
	private final ScreenAssembly assembly;
	private DiyFontPanel panel;
	private final DownloadCallback callback;

	DownloadStartHandler(DiyFontPanel panel, final ScreenAssembly assembly,
			DownloadCallback callback) {
		super();
		this.panel = panel;
		this.assembly = assembly;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		panel.nextPageLoading = true;
		// 设置标记，加载中,刷新gridview
		panel.loadingMap.put(assembly.getId(), true);
		// The callback is not null-checked; FontFileCopyThread sends this message only when it
		// holds a callback.
		callback.onFailure();
	}
}//END
