/*
 * Receives the two outcomes of a task load: a network error, or the loaded task list.
 */
package com.fentalix.entrance.task;

import java.util.List;

public abstract class TaskCallback {
    public abstract void showNetworkError();

    public abstract void onTasksLoaded(List tasks);
}
