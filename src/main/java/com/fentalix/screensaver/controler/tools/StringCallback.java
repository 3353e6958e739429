/*
 * Receives a single string result, such as the directory path the handlers pass.
 */
package com.fentalix.screensaver.controler.tools;

public interface StringCallback {
	public void onResult(String value);
}
