/*
 * Builds the files for the password skin being edited on a worker thread. On success it swaps the
 * skin into AssemblyManager. Either way it posts the outcome back to the manager's main-thread
 * handler.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * Runs off the main thread (started by createAssemblyAsync) and reads the manager's current
 * assembly when run starts, so that assembly must be set before the thread runs.
 */
final class AssemblyCreateTask implements Runnable {
	
	final AssemblyEditorManager manager;
	private final Context context;
	private final ResultCallbackBase callback;
	
	AssemblyCreateTask(AssemblyEditorManager manager, Context context, ResultCallbackBase callback) {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void run() {
		boolean successCreated = false;
		// Only password skins (class id "4") have files created; every other class falls through
		// with successCreated false and is reported as a failure.
		if (manager.assembly.getClassId().equals(AssemblyEditorManager.CLASSID_PASSWORD)) {
			successCreated= ConvertUtils.createAssemblyFiles(context, manager.assembly);
		}
		if (successCreated) {
			AssemblyManager.getInstance();
			AssemblyManager.replaceAssembly(manager.resource, manager.assembly);
			// Results are posted to the main-looper handler so the callback never runs on this
			// worker thread.
			manager.handler.post(new CreateSuccessNotifier(this, callback));
		} else {
			manager.handler.post(new TaskCreateFailNotifier(this, callback));
		}
	}
}
