/*
 * Passes Home presses from the manager's HomeListener to each ChangeListener the owning
 * HomeLauncherManager registered under "home_listener", in the order they were added; resets are
 * ignored.
 */
package com.fentalix.screensaver.controler.tools;

import java.util.ArrayList;
import java.util.Iterator;

final class HomeEventRelay implements HomeEventListener {

	private HomeLauncherManager owner;

	HomeEventRelay(HomeLauncherManager manager) {
		owner = manager;
	}

	public final void onHomePressed() {
		boolean isHome = HomeLauncherManager.isHomePackage(owner.context, owner.context.getPackageName());

		// Reads the manager's package-private listener map directly; if nothing was ever added for
		// this key, no listener is called.
		ArrayList ListenerList = (ArrayList) owner.listeners.get("home_listener");
		if (null != ListenerList) {
			Iterator listenerIterator = ListenerList.iterator();
			while (listenerIterator.hasNext()) {
				ChangeListener listener = (ChangeListener) listenerIterator.next();
				listener.onChanged();
			}
		}
	}

	public final void onHomeReset() {
	}
}
