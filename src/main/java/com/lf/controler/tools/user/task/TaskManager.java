/*
 * Process-wide singleton that caches one TaskHandle per task id and owns the TaskStore. getHandle
 * reuses a cached handle and refreshes its TaskInfo, or builds a new one. A finished handle
 * removes itself from the map, so the next call builds a fresh handle that reads its finished
 * state from the store.
 */
package com.lf.controler.tools.user.task;

import android.content.Context;

import com.fentalix.controler.tools.extend.SaveTime;
import com.fentalix.entrance.task.model.TaskInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务管理对象。管理所有任务处理对象。此处的任务都是指积分wall任务。
 * 
 */
public final class TaskManager {
	private static TaskManager instance;

	private Context context;
	private Map handles;

	private TaskStore store;

	private TaskManager(Context context) {
		this.context = context;
		handles = new HashMap();
		store = new TaskStore(context);
	}

	public static synchronized TaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskManager(context);
		}

		return instance;
	}

	public synchronized TaskHandle getHandle(TaskInfo taskInfo) {
		TaskHandle handle = null;

		handle = (TaskHandle) handles.get(taskInfo.getId());

		if (handle == null) {
			handle = new TaskHandle(context, taskInfo);
			handles.put(taskInfo.getId(), handle);
		} else {
			handle.setTaskInfo(taskInfo);
		}

		return handle;
	}

	public Map getHandles() {
		return handles;
	}

	/**
	 * Saves a new record holding only the id, the finished flag and, when finished, a SaveTime
	 * finish time. It replaces the stored JSON for that id, so any saved target resets to 0.
	 */
	public void setTaskFinished(String taskId, boolean finished) {
		TaskRecord record = new TaskRecord();
		record.setTaskId(taskId);

		if (finished) {
			record.setFinished(true);

			record.setFinishTime(SaveTime.getInstance(context)
					.getCurrentTime());
		} else {
			record.setFinished(false);
		}

		store.save(record);
	}

	public boolean isTaskFinished(String taskId) {
		return store.isFinished(taskId);
	}

	protected TaskStore getStore() {
		return store;
	}
}
