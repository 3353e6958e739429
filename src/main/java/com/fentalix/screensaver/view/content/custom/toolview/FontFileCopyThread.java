/*
 * Background thread that installs a downloaded font. It signals the start handler only when a
 * callback exists, copies the assembly's resource file with the ".ttf" suffix to the path in the
 * resource info's "text_font_path" extra, then signals the done handler so results are delivered
 * on the handlers' thread.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

final class FontFileCopyThread extends Thread {
	private final ScreenAssembly assembly;
	private final Handler doneHandler;
	private final Handler handler;
	private final DownloadCallback callback;
	private DiyFontPanel panel;

	FontFileCopyThread(final DiyFontPanel panel,
			final DownloadCallback callback, final Handler handler,
			final ScreenAssembly assembly, final Handler doneHandler) {
		this.panel = panel;
		this.callback = callback;
		this.handler = handler;
		this.assembly = assembly;
		this.doneHandler = doneHandler;
	}

	@Override
	public final void run() {
		if (callback != null) {
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		}
		panel.getContext();
		// The copy runs on this worker thread; the "text_font_path" extra must be present, or
		// toString throws NullPointerException.
		ConvertUtils.copyFile(assembly.getResourcePath(), ".ttf",
				panel.getResourceInfo().getExtras().get("text_font_path")
						.toString());
		// The done message is sent even without a callback; DownloadHandler checks for that case.
		Message msgDone = doneHandler.obtainMessage();
		doneHandler.sendMessage(msgDone);
	}
}//END
