/*
 * Receives SlidingPanel events: before opening, on reaching open or closed, and the progress in
 * percent on each frame.
 */
package com.fentalix.view.tools;

public interface SlidingPanelListener {
	void onPanelOpenPrepare(SlidingPanel slidingPanel);

	void onPanelOpened(SlidingPanel slidingPanel);

	void onPanelClosed(SlidingPanel slidingPanel);

	void onPanerUpdate(int progress);
}
