/*
 * Receives entry-loading broadcasts for an EntranceTaskManager, turning the loaded entries for its
 * current task id into TaskInfo objects in the manager's shared list and reporting through its
 * callback. A download error broadcast is passed on as a network error regardless of which task id
 * was requested.
 */
package com.fentalix.entrance.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.task.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

class EntranceTaskManager$1 extends BroadcastReceiver {
	private EntranceTaskManager manager;

	EntranceTaskManager$1(EntranceTaskManager manager) {
		this.manager = manager;
	}
	
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// The uri extra must equal the key last given to requestTasks, so loads for other keys are
		// ignored.
		if (action.equals(EntryManager.entryLoadedAction) && intent.getStringExtra("uri").equals(manager.taskId)) {
			EntryManager entryManager = EntryManager.getInstance(context);
			ArrayList entries = entryManager.getEntries(manager.taskId, -1);
			int taskCount = entries != null ? entries.size() : 0;
			
			if (entries != null && taskCount > 0) {
				// Clearing first means a reload after a refresh replaces the earlier tasks instead
				// of appending to them.
				manager.tasks.clear();
				for (Entry entry : (List<Entry>) entries) {
					TaskInfo task = new TaskInfo(entry, context);
					manager.tasks.add(task);
				}
			} else {
				manager.callback.onTasksLoaded(null);
			}
			
			manager.callback.onTasksLoaded(this.manager.tasks);
		} else if (action.equals(EntryManager.downloadErrorAction)) {
			manager.callback.showNetworkError();
		}
	}
}
