package com.fentalix.screensaver.view.saver.core;

/**
 * 锁屏界面显示 500 毫秒后收起状态栏
 */
final class DelayedLaunchRunnable implements Runnable {
	private GlobalScreenActivity activity;

	DelayedLaunchRunnable(GlobalScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.screenLockHelper.collapse();
		} catch (Exception e) {
		}
	}
}
