/*
 * Receives notifications of a Home press and of a Home reset.
 */
package com.fentalix.screensaver.controler.tools;

public interface HomeEventListener {
	public void onHomePressed();
	public void onHomeReset();
}
