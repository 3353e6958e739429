/*
 * Battery bar with reverse off, so the full image is revealed upward from the bottom in proportion
 * to the level.
 */
package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;

public class BatteryBarForwardModule extends BatteryBarModule {
	
	public BatteryBarForwardModule(Context context) {
		super(context);
		this.setConcern(InformationCenter.Concern.BATTERY);
		this.setReverse(false);
	}

}
