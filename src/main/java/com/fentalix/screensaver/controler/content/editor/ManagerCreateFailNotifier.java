/*
 * Main-thread Runnable that reports a failed create when no assembly is being edited.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ManagerCreateFailNotifier implements Runnable {
	
	private AssemblyEditorManager manager;
	private final ResultCallbackBase callback;
	
	ManagerCreateFailNotifier(AssemblyEditorManager manager, ResultCallbackBase callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			// Posted when there is no assembly being edited
			callback.onFileReady(manager.assembly != null ? manager.assembly.getClassId() : null,
					"create_fail");
		}
	}
}
