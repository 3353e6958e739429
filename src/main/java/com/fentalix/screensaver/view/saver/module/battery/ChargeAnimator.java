/*
 * Every 100 ms it redraws a BatteryBarModule and raises its progress by progressStep, wrapping
 * progress to zero once it exceeds the uncharged share. At level 70, progress sweeps about 0.3 in
 * roughly three seconds, then restarts.
 */
package com.fentalix.screensaver.view.saver.module.battery;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;

final class ChargeAnimator implements Runnable {
	
	private BatteryBarModule module;

	ChargeAnimator(BatteryBarModule module) {
		this.module = module;
	}

	@Override
	public final void run() {
		if ((1.0 - (((Integer) InformationCenter.getBatteryInfo().getLevel()).intValue() / 100.0)) < module.progress) {
			module.progress = 0.00f;
		}
		module.postInvalidate();
		module.progress += module.progressStep;
		module.handler.postDelayed(this, 100L);
	}

}
