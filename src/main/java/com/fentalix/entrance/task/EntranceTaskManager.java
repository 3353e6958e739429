/*
 * Owns a broadcast receiver for EntryManager's entry-loaded and download-error actions, and starts
 * loads by task key. Callers construct it, which registers the receiver, then call requestTasks,
 * and must call unregister with the same Context before that context is destroyed.
 */
package com.fentalix.entrance.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.fentalix.controler.tools.entry.EntryManager;

import java.util.ArrayList;

public final class EntranceTaskManager {
	/**
	 * Package-private, like callback and tasks, and read by the receiver in EntranceTaskManager$1
	 * to match the requested key and fill the shared list.
	 */
	String taskId;
	TaskCallback callback;
	private BroadcastReceiver receiver;
	ArrayList tasks;

	public EntranceTaskManager(Context context, TaskCallback callback) {
		this.callback = callback;
		this.tasks = new ArrayList();
		IntentFilter filter = new IntentFilter(EntryManager.entryLoadedAction);
		filter.addAction(EntryManager.downloadErrorAction);
		this.receiver = new EntranceTaskManager$1(this);
		context.registerReceiver(this.receiver, filter);
	}

	public final void unregister(Context context) {
		if (this.receiver != null) {
			context.unregisterReceiver(this.receiver);
			// Nulling the field turns a second unregister call into a no-op.
			this.receiver = null;
		}
	}

	public final void requestTasks(Context context, String key) {
		// Stored before loading starts so the receiver's uri check matches this key.
		this.taskId = key;
		EntryManager.getInstance(context).loadLazy(key);
	}
}
