/*
 * Reacts to a file-ready callback carrying a creation state. On "create_success" it reports true
 * to the stored ResultCallback, broadcasts an "edit_allview_change" intent through the stored
 * Context, and records the editor assembly's class id in DataCache under "diy". On "create_fail"
 * it reports false. Any other state, and onFinish, do nothing.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.selection.DataCache;

final class CreateResultListener extends ResultCallbackBase {

	/**
	 * Held only as a ResultCallback; it gets exactly one true or false per matching state.
	 */
	private final ResultCallback loadingDialog;
	private final Context context;
	private final AssemblyEditorManager editor;

	CreateResultListener(ResultCallback resultCallback, Context context,
			AssemblyEditorManager editor) {
		this.loadingDialog = resultCallback;
		this.context = context;
		this.editor = editor;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFileReady(String dir, String state) {
		if ("create_success".equals(state)) {
			this.loadingDialog.onResult(true);
			Intent i = new Intent("edit_allview_change");
			this.context.sendBroadcast(i);
			DataCache.getInstance().put(this.editor.getAssembly().getClassId(), "diy");
		} else if ("create_fail".equals(state)) {
			this.loadingDialog.onResult(false);
		}
	}
}
