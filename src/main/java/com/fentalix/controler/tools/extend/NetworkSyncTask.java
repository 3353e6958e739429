/*
 * Queue task that runs SaveTime's network time fetch for its owner on the worker thread.
 */
package com.fentalix.controler.tools.extend;

/**
 * 网络时间同步
 * 
 */
final class NetworkSyncTask implements Runnable {

	private SaveTime owner;

	NetworkSyncTask(SaveTime owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		SaveTime.access$3300(this.owner);
	}
}
