/*
 * Runs submitted Runnables one at a time, in submission order, on a single named thread that the
 * constructor starts. EventLoop drains the shared synchronized list. enqueue and the loop use the
 * worker Thread object as their common monitor for notify and wait.
 */
package com.fentalix.controler.tools.extend;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 异步事件处理器
 * 
 */
public final class AsyncEventProcessor {

	private String threadName = "AsynEventProcess";
	List taskQueue;
	Thread worker;

	public int flags;
	public int mode;
	public Object attachment;
	public Object payload;

	public AsyncEventProcessor() {
		this("AsynEventProcess");
	}

	public AsyncEventProcessor(String name) {
		this.threadName = name;
		this.taskQueue = Collections.synchronizedList(new LinkedList());
		worker = new Thread(new EventLoop(this), threadName);
		worker.start();
	}

	public final void reset() {
		// Queued behind pending tasks. When it runs, it drops whatever is still queued and ends
		// the worker, so tasks enqueued after that never run.
		enqueue(new ResetTask(this));
	}

	public final void post(Runnable event) {
		enqueue(event);
	}

	public final void enqueue(Runnable task) {
		if (task != null) {
			synchronized (worker) {
				taskQueue.add(task);
				worker.notify();
			}
		}
	}
}
