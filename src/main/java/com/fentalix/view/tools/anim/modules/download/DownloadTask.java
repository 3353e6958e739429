/*
 * A Runnable started by AttributeWriter.startDownload that asks the ScreenAssembly to download its
 * resource. It passes a DownloadResultHandler built from the same context, controller and
 * callback, so the outcome reaches the caller through that handler.
 */
package com.fentalix.view.tools.anim.modules.download;

import android.content.Context;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.view.tools.anim.AnimationController;

final class DownloadTask implements Runnable {
	private final Context context;
	private final AnimationController listener;
	private final ScreenAssembly assembly;
	private final ResultCallbackBase callback;

	DownloadTask(ScreenAssembly paramScreenAssembly, Context paramContext,
			AnimationController paramAnimationController,
			ResultCallbackBase paramResultCallbackBase) {
		this.assembly = paramScreenAssembly;
		this.context = paramContext;
		this.listener = paramAnimationController;
		this.callback = paramResultCallbackBase;
	}

	public final void run() {
		this.assembly.downloadResource(this.context, new DownloadResultHandler(
				this, this.assembly, this.context, this.listener, this.callback));
	}
}
