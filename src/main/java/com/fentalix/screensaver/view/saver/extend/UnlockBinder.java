/*
 * Binder subclass whose constructor accepts an UnlockService and keeps nothing from it.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.os.Binder;

final public class UnlockBinder extends Binder {

	public UnlockBinder(UnlockService extendServie) {

	}

}
