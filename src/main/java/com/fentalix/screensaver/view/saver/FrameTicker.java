/*
 * Refreshes every child module of the layout once per run, then reposts the layout's update
 * runnable on its handler with a 10 ms delay.
 */
package com.fentalix.screensaver.view.saver;

import com.fentalix.screensaver.view.saver.module.BaseModule2;

final class FrameTicker implements Runnable {
	
	private ScreenSaverLayout layout;
	
	FrameTicker(ScreenSaverLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void run() {
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Every child must be a BaseModule2, otherwise the cast throws ClassCastException and
			// the repost below is never reached.
			BaseModule2 module = (BaseModule2) layout.getChildAt(i);//获取模块
			module.refreshIfChanged();
		}
		layout.handler.postDelayed(layout.updateRunnable, 10L);
	}
}
