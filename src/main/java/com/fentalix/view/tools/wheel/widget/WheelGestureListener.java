/*
 * Gesture callbacks for WheelTouchController. A fling restarts the shared Scroller from offset
 * zero and posts the step loop. Scroll events are consumed without action, since the controller
 * applies drags itself from ACTION_MOVE.
 */
package com.fentalix.view.tools.wheel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	private WheelTouchController touchController;

	WheelGestureListener(WheelTouchController touchController) {
		this.touchController = touchController;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		touchController.scrollOffset = 0;
		// Fling speed is half the negated vertical velocity, and the huge Y bounds leave the fling
		// effectively unclamped.
		touchController.scroller.fling(0, touchController.scrollOffset, 0,
				(int) -velocityY / 2, 0, 0, -2147483647, 2147483647);
		WheelTouchController.access$3300(touchController, 0);
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return true;
	}
}
