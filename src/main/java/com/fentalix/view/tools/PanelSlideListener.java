/*
 * Callback for a PanelSlideState that reaches its opened or closed end.
 */
package com.fentalix.view.tools;

public interface PanelSlideListener {
	void onPanelOpened(PanelSlideState slidingPanel);

	void onPanelClosed(PanelSlideState slidingPanel);

}
