/*
 * Subscribes to battery information but ignores both callbacks, so it adds no content of its own
 * and never reacts to battery changes.
 */
package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.text.BaseTextView;

/**
 * an empty module
 * 
 * 
 */
public class BlankModule extends BaseTextView implements InfoListener {

	public BlankModule(Context context) {
		super(context);
		setConcern(InformationCenter.Concern.BATTERY);
	}

	@Override
	public final void onStatus() {
		// Do nothing.
	}

	@Override
	public final void onValue() {
		// Do nothing.
	}

}
