/*
 * A tween driven by its own tick counter. When its value passes limit, it either stops at limit or
 * restarts from origin, and with direction -1 it bounces by swapping origin and limit and negating
 * the scale. maxRepeats of -1 repeats without end, and the default 0 stops on the first overshoot.
 */
package com.fentalix.screensaver.view.saver.tween;

import com.fentalix.screensaver.view.saver.module.ModuleState;

public final class RepeatingTween extends Tween {
	
	/**
	 * Tick passed as the time to start and update; starts at 1 and grows by step on each
	 * successful advance.
	 */
	private int position;
	private int maxRepeats;
	private int direction;
	private int repeatCount;
	private int step;
	private int limit;
	private boolean forward;
	
	public RepeatingTween(int channel, int limit, float scale, int curve) {
		super(channel, curve, scale);
		this.position = 1;
		this.maxRepeats = 0;
		this.direction = 1;
		this.repeatCount = 0;
		this.step = 1;
		this.forward = true;
		this.limit = limit;
	}
	
	private void reverse() {
		int i = getOrigin();
		setOrigin(limit);
		limit = i;
		forward = !forward;
	}
	
	public final int adjust(int i) {
		// Example: origin 0, limit 10, scale 4, direction -1, maxRepeats -1 gives 0, 4, 8, then 12
		// overshoots, so origin becomes 10, limit 0, scale -4 and 10 is returned, followed by 6, 2
		// and a bounce back to 0.
		if (getScale() > 0.0F && i > limit || getScale() < 0.0F && i < limit)
			if (maxRepeats != -1 && repeatCount >= maxRepeats) {
				i = limit;
				stop();
			} else {
				repeatCount++;
				position = 1;
				if (direction == -1) {
					reverse();
					setScale(-getScale());
				}
				i = getOrigin();
			}
		return i;
	}
	
	public final void stop() {
		super.stop();
		position = 1;
		repeatCount = 0;
		// Undoes an odd number of bounces so origin and limit return to their configured order;
		// the scale sign is left as it is.
		if (!forward)
			reverse();
	}
	
	public final void startRepeat(ModuleState modulestate) {
		super.start(modulestate, position);
		// Flips the scale when the start value already lies beyond limit in the scale's direction,
		// so motion heads toward limit; for example, origin 100 with limit 0 turns scale 2 into
		// -2.
		if (getScale() > 0.0F && getCurrent() > limit || getScale() < 0.0F && getCurrent() < limit)
			setScale(-getScale());
	}
	
	public final boolean advance(ModuleState modulestate) {
		boolean result = false;
		// A tween that is not started returns false and its counter does not move.
		if (!super.update(position, modulestate)) {
			result = false;
		} else {
			position += step;
			result = true;
		}
		return result;
	}
	
	public final void setMaxRepeats(int maxRepeats) {
		this.maxRepeats = maxRepeats;
	}
	
	public final void setDirection(int direction) {
		this.direction = direction;
	}
}
