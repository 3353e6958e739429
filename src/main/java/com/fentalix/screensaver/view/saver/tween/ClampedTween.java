/*
 * A tween whose time input is a screen coordinate instead of a tick count: axis 0 feeds the
 * unscaled x, any other axis the unscaled y, and each computed value is clamped to [min, max].
 * That range spans the whole int range until setMin or setMax narrow it.
 */
package com.fentalix.screensaver.view.saver.tween;

import com.fentalix.screensaver.view.saver.module.ModuleState;
import com.fentalix.screensaver.view.saver.unlockui.ScreenMetrics;

public final class ClampedTween extends Tween {
	
	private int axis;
	private int min;
	private int max;
	
	public ClampedTween(int axis, int channel, int curve, float scale) {
		super(channel, curve, scale);
		// Integer.MIN_VALUE and Integer.MAX_VALUE, so no clamping happens by default.
		this.min = 0x80000000;
		this.max = 0x7fffffff;
		this.axis = axis;
	}
	
	public final int adjust(int i) {
		// Example: with min 0 and max 100, a computed 130 becomes 100 and -5 becomes 0.
		if (i > max)
			i = max;
		else if (min > i)
			i = min;
		return i;
	}
	
	public final void startByAxis(ModuleState modulestate, int i, int j) {
		switch (axis) {
		default:
			// updateByAxis applies the same axis rule, so the elapsed value in Tween.update is the
			// distance moved along one axis since start.
			j = ScreenMetrics.unscaleHeight(j);
			break;
		case 0:
			j = ScreenMetrics.unscaleWidth(i);
			break;
		}
		super.start(modulestate, j);
	}
	
	public final boolean updateByAxis(int i, int j, ModuleState modulestate) {
		boolean result = false;
		switch (axis) {
		default:
			j = ScreenMetrics.unscaleHeight(j);
			break;
		case 0:
			j = ScreenMetrics.unscaleWidth(i);
			break;
		}
		result = super.update(j, modulestate);
		return result;
	}
	
	public final void setMax(int max) {
		this.max = max;
	}
	
	public final void setMin(int min) {
		this.min = min;
	}
}
