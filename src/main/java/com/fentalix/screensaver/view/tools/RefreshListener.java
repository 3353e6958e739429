/*
 * Callback with one no-argument method, onRefresh.
 */
package com.fentalix.screensaver.view.tools;

public interface RefreshListener {

	public void onRefresh();
}
