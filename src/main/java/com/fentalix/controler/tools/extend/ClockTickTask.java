/*
 * Once a nonzero network time exists, advances it by 1000 ms every second without ever returning;
 * with none, it returns at once.
 */
package com.fentalix.controler.tools.extend;

import android.os.SystemClock;

/**
 * 时间线程
 * 
 */
final class ClockTickTask implements Runnable {

	private SaveTime owner;

	ClockTickTask(SaveTime owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.networkTime != 0) {
			while (true) {
				this.owner.networkTime += 1000;
				SystemClock.sleep(1000);
			}
		}
	}
}
