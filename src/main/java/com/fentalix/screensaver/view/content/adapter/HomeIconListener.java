/*
 * Asked to refresh the home icons when a group image file becomes ready.
 */
package com.fentalix.screensaver.view.content.adapter;

public interface HomeIconListener {

	void onRefresh();
}
