/*
 * Runs on the worker itself, so its interrupt sets the worker's own flag, and EventLoop exits
 * after this task returns.
 */
package com.fentalix.controler.tools.extend;

/**
 * 清空异步任务队列并停止其线程的任务
 * 
 */
final class ResetTask implements Runnable {

	private AsyncEventProcessor owner;

	ResetTask(AsyncEventProcessor owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.attachment = null;
		owner.payload = null;
		owner.taskQueue.clear();
		owner.worker.interrupt();
	}
}
