/*
 * Callback that receives one result as a path string.
 */
package com.fentalix.screensaver.view.tools;

public interface ResultListener {

	public void onResult(String path);
}
