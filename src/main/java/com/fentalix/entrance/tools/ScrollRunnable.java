/*
 * Posted by MoveTextScrollView when panning reaches the end. It zeroes the shared position and
 * scrolls back to the start.
 */
package com.fentalix.entrance.tools;

final class ScrollRunnable implements Runnable {
	private MoveTextScrollView scrollView;

	ScrollRunnable(MoveTextScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		this.scrollView.scrollPosition = 0;
		this.scrollView.scrollTo(this.scrollView.scrollPosition, 0);
	}
}
