/*
 * Base for animations that move one numeric field of a ModuleState away from a captured origin.
 * start records the field and a start time. update turns the elapsed time into a distance by the
 * chosen curve, lets the subclass adjust origin plus distance, and writes the result back.
 * Channels 0 to 5 are x, y, width, height, alpha and mode, and 7 is rotation; any other channel
 * captures and writes nothing.
 */
package com.fentalix.screensaver.view.saver.tween;

import com.fentalix.screensaver.view.saver.module.ModuleState;

public abstract class Tween {
	
	private int channel;
	private int curve;
	private float scale;
	private boolean started = false;
	private int startTime = 0;
	private int origin;
	private int current;
	
	public Tween(int channel, int curve, float scale) {
		this.channel = channel;
		this.curve = curve;
		this.scale = scale;
	}
	
	public abstract int adjust(int i);
	
	public void stop() {
		this.started = false;
	}
	
	public final void setScale(float scale) {
		this.scale = scale;
	}
	
	public final void start(ModuleState moduleState, int time) {
		// Ignored while already started, so origin stays from the first start until stop is
		// called.
		if (!started) {
			started = true;
			startTime = time;
			switch (channel) {
			case 0:
				origin = moduleState.x;
				current = origin;
				break;
			case 1:
				origin = moduleState.y;
				current = origin;
				break;
			case 2:
				origin = moduleState.width;
				current = origin;
				break;
			case 3:
				origin = moduleState.height;
				current = origin;
				break;
			case 4:
				origin = moduleState.alpha;
				current = origin;
				break;
			case 5:
				origin = moduleState.mode;
				current = origin;
				break;
			case 7:
				origin = moduleState.rotation;
				current = origin;
			default:
				break;
			}
		}
	}
	
	public final boolean update(int time, ModuleState moduleState) {
		if (!started)
			return false;
		int elapsed = time - startTime;
		int distance;
		switch (curve) {
		case 1:
			// Example with elapsed 4 and scale 2: curve 1 gives 16*2/10 = 3, curve 2 gives
			// 2*sqrt(400) = 40, any other curve 4*2 = 8; results truncate toward zero. The square
			// here is int arithmetic, exact only for elapsed up to 46340.
			distance = (int) (elapsed * elapsed * scale / 10.0F);
			break;
		case 2:
			// A negative elapsed makes the square root NaN, which the int cast turns into 0.
			distance = (int) (scale * Math.sqrt(elapsed * 100.0F));
			break;
		default:
			distance = (int) (elapsed * scale);
			break;
		}
		// adjust receives the absolute value, not the distance, and may stop the tween or rewrite
		// origin during this call.
		int value = adjust(distance + origin);
		switch (channel) {
		case 0:
			moduleState.x = value;
			current = value;
			break;
		case 1:
			moduleState.y = value;
			current = value;
			break;
		case 2:
			moduleState.width = value;
			current = value;
			break;
		case 3:
			moduleState.height = value;
			current = value;
			break;
		case 4:
			moduleState.alpha = value;
			current = value;
			break;
		case 5:
			moduleState.mode = value;
			current = value;
			break;
		case 7:
			moduleState.rotation = value;
			current = value;
			break;
		}
		// True for any started tween, even when its channel maps to no field.
		return true;
	}
	
	public final float getScale() {
		return scale;
	}
	
	protected final void setOrigin(int origin) {
		this.origin = origin;
	}
	
	public final boolean isStarted() {
		return started;
	}
	
	public final int getCurrent() {
		return current;
	}
	
	public final int getOrigin() {
		return origin;
	}
}
