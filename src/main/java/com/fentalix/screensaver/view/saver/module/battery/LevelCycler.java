/*
 * Every second it advances the module's level through 1, 2, 3, 4, 1 and sets the drawable at that
 * index as the label background. level is never reset, so a restarted cycle resumes where it
 * stopped.
 */
package com.fentalix.screensaver.view.saver.module.battery;

final class LevelCycler implements Runnable {
	private BatteryTextModule module;

	LevelCycler(BatteryTextModule module) {
		this.module = module;
	}

	@Override
	public final void run() {
		// cycle through charging images 1..4
		if (4 > module.level) {
			module.level++;
		} else {
			module.level = 1;
		}
		module.label.setBackgroundDrawable(BatteryTextModule.loadDrawable(module.getDataKey(), module.level));
		module.handler.postDelayed(this, 1000L);
	}
}
