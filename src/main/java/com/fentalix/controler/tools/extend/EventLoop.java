/*
 * Worker-thread body: waits on the worker monitor while the queue is empty, then removes and runs
 * the head task. It stops when the interrupt flag is found set at the top of the loop.
 */
package com.fentalix.controler.tools.extend;

/**
 * 异步任务队列的唯一逻辑
 * 
 */
final class EventLoop implements Runnable {

	private AsyncEventProcessor owner;

	EventLoop(AsyncEventProcessor owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (!Thread.interrupted()) {
			try {
				synchronized (owner.worker) {
					if (owner.taskQueue.size() == 0) {
						owner.worker.wait();
					}
				}
				((Runnable) owner.taskQueue.remove(0)).run();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}
}
