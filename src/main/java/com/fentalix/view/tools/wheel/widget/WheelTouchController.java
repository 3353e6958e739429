/*
 * Turns touch input into wheel scrolling. Finger moves go straight to WheelMotionHelper.dragBy,
 * while flings and settle animations run on a Scroller that WheelScrollHandler steps. Message 0 is
 * an animation in progress and message 1 is the final settle pass. Posting either message first
 * clears both, so only one loop runs at a time.
 */
package com.fentalix.view.tools.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public final class WheelTouchController {
	/**
	 * True between beginScroll and endScroll, so beginDrag and endDrag each fire only once per
	 * scroll.
	 */
	private boolean flinging;
	Handler scrollHandler;
	WheelMotionHelper scrollController;
	Scroller scroller;
	private GestureDetector gestureDetector;
	private float lastTouchY;
	/**
	 * The last Scroller Y already consumed. It must be reset to zero whenever a new Scroller run
	 * starts at zero.
	 */
	int scrollOffset;
	private GestureDetector.SimpleOnGestureListener gestureListener;

	public WheelTouchController(Context context,
			WheelMotionHelper scrollController) {
		gestureListener = new WheelGestureListener(this);
		scrollHandler = new WheelScrollHandler(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.scrollController = scrollController;
	}

	private void postScrollMessage(int what) {
		cancelScrollMessages();
		scrollHandler.sendEmptyMessage(what);
	}

	// Lets the gesture listener start the scroll loop; always posts message 0.
	static void access$3300(WheelTouchController controller, int what) {
		controller.postScrollMessage(0);
	}

	private void cancelScrollMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	final void endScroll() {
		if (flinging) {
			scrollController.endDrag();
			flinging = false;
		}
	}

	final void finishTouch() {
		scrollController.settleScroll();
		postScrollMessage(1);
	}

	private void beginScroll() {
		if (!flinging) {
			flinging = true;
			scrollController.beginDrag();
		}
	}

	public final void stopScroll() {
		scroller.forceFinished(true);
	}

	public final void smoothScrollBy(int delta, int duration) {
		scroller.forceFinished(true);
		scrollOffset = 0;
		// A duration of 0 selects 400 ms. For example, settleScroll passing an offset of 30
		// animates 30 pixels over 400 ms.
		if (duration == 0)
			duration = 400;
		scroller.startScroll(0, 0, 0, delta, duration);
		postScrollMessage(0);
		beginScroll();
	}

	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Stopping the Scroller and dropping queued messages halts any fling or settle under
			// the finger.
			scroller.forceFinished(true);
			cancelScrollMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is truncated to an int, and lastTouchY advances only when the delta is
			// nonzero, so sub-pixel moves accumulate until they reach a whole pixel.
			int deltaY = (int) (event.getY() - lastTouchY);
			if (deltaY != 0) {
				beginScroll();
				scrollController.dragBy(deltaY);
				lastTouchY = event.getY();
			}
			break;
		}
		// An ACTION_UP that the detector does not report as a fling settles the wheel. A fling
		// returns true, and its own loop takes over.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP)
			finishTouch();
		return true;
	}
}
