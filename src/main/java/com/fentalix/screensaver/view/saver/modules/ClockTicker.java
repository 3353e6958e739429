/*
 * Each run reads the current time information from InforCenter, passes it to the module's
 * updateAngles, then schedules the module's tickRunnable again on the module's handler.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforTime;

final class ClockTicker implements Runnable {
	private ClockWallModule module;
	ClockTicker(ClockWallModule clockWallModule) {
		module = clockWallModule;
	}
	@Override
	public final void run() {
		InforCenter informationCenter = InforCenter.getInstance(null);
		InforBase time = informationCenter.getInfor(Concern.TIME);
		InforTime tt = ((InforTime)time);
		module.updateAngles(tt);
		
		// A 1000 ms delay gives one update per second.
		module.handler.postDelayed(module.tickRunnable, 1000);
	}
}
