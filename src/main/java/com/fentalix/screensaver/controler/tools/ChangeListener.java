/*
 * Callback with a single argument-free notification that something changed.
 */
package com.fentalix.screensaver.controler.tools;

public interface ChangeListener {
	public void onChanged();
}
