/*
 * Callbacks from notifyListeners: onValue for the VALUE flag, onStatus for any other flag.
 */
package com.fentalix.screensaver.view.saver.infor;

public abstract interface InfoListener
{
	public abstract void onStatus();
	
	public abstract void onValue();
}
