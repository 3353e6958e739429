/*
 * Advances the controller's Scroller one step per message. Each step passes the change in Y since
 * the last step to dragBy, and the message reposts itself until the Scroller finishes.
 */
package com.fentalix.view.tools.wheel.widget;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	private WheelTouchController controller;

	WheelScrollHandler(WheelTouchController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		controller.scroller.computeScrollOffset();
		int y = controller.scroller.getCurrY();
		// For example, a previous Y of 0 and a current Y of 40 give a delta of -40.
		int delta = controller.scrollOffset - y;
		controller.scrollOffset = y;
		if (delta != 0)
			controller.scrollController.dragBy(delta);
		if (Math.abs(y - controller.scroller.getFinalY()) <= 0) {
			controller.scroller.getFinalY();
			controller.scroller.forceFinished(true);
		}
		// A finished run of message 0 calls finishTouch, which posts message 1; a finished message
		// 1 ends the drag.
		if (!controller.scroller.isFinished())
			controller.scrollHandler.sendEmptyMessage(msg.what);
		else if (msg.what == 0)
			controller.finishTouch();
		else
			controller.endScroll();
	}
}
