/*
 * Battery bar with reverse on, so the full image is revealed left to right in proportion to the
 * level.
 */
package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;

public class BatteryBarReverseModule extends BatteryBarModule {
	
	public BatteryBarReverseModule(Context context) {
		super(context);
		this.setConcern(InformationCenter.Concern.BATTERY);
		this.setReverse(true);
	}

}
