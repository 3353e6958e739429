/*
 * Scrolls ShareActivity's scroll view back to its top. onResume posts it so that it runs after
 * onResume's own layout changes.
 */
package com.fentalix.screensaver.view.saver.help;

import android.widget.ScrollView;

final class ScrollTopRunnable implements Runnable {

	private ShareActivity owner;
	
	

	ScrollTopRunnable(ShareActivity shareActivity) {
		owner = shareActivity;
	}



	@Override
	public void run() {
		owner.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

}
