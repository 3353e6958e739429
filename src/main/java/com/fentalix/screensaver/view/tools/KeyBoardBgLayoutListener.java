/*
 * Global layout listener for a KeyBoardBg that only unregisters itself on the first layout pass,
 * so it fires once.
 */
package com.fentalix.screensaver.view.tools;

import android.view.ViewTreeObserver;

final class KeyBoardBgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	private KeyBoardBg keyBoardBg;
	
	KeyBoardBgLayoutListener(final KeyBoardBg keyBoardBg) {
		this.keyBoardBg = keyBoardBg;
	}
	
	@Override
	public final void onGlobalLayout() {
		keyBoardBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
