/*
 * Applies scroll motion to a WheelView. beginDrag and endDrag bracket a scroll with listener
 * notifications, dragBy shifts the offset, and settleScroll animates any leftover offset through
 * the touch controller.
 */
package com.fentalix.view.tools.wheel.widget;

public class WheelMotionHelper {
	final WheelView wheelView;

	WheelMotionHelper(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void beginDrag() {
		wheelView.scrollingPerformed = true;
		wheelView.notifyScrollingStarted();
	}

	public void dragBy(int deltaY) {
		WheelView.access$2700(wheelView, deltaY);
		int height = wheelView.getHeight();
		// Clamps the offset to plus or minus the view height and stops the Scroller at either
		// bound, so a fling ends after one full height.
		if (wheelView.scrollingOffset > height) {
			wheelView.scrollingOffset = height;
			wheelView.touchController.stopScroll();
		} else if (wheelView.scrollingOffset < -height) {
			wheelView.scrollingOffset = -height;
			wheelView.touchController.stopScroll();
		}
	}

	public void endDrag() {
		if (wheelView.scrollingPerformed) {
			wheelView.notifyScrollingFinished();
			wheelView.scrollingPerformed = false;
		}
		wheelView.scrollingOffset = 0;
		wheelView.invalidate();
	}

	public void settleScroll() {
		// Offsets of 1 pixel or less are left as they are.
		if (Math.abs(wheelView.scrollingOffset) > 1)
			wheelView.touchController.smoothScrollBy(wheelView.scrollingOffset, 0);
	}
}
