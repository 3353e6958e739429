/*
 * Main-thread Runnable that reports a failed file creation for the task's manager.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class TaskCreateFailNotifier implements Runnable {
	
	private AssemblyCreateTask task;
	private final ResultCallbackBase callback;
	
	TaskCreateFailNotifier(AssemblyCreateTask task, ResultCallbackBase callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			// The manager's assembly is read when run executes.
			callback.onFileReady(task.manager.assembly.getClassId(), "create_fail");
		}
	}
}
