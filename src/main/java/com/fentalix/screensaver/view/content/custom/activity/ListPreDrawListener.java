/*
 * One-shot pre-draw hook that starts the loading view's animation; startLoading adds a new one
 * each time loading begins.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class ListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private DIYResourceActivity activity;

	ListPreDrawListener(DIYResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		// The background must be an AnimationDrawable, and returning true lets the pending frame
		// draw.
		activity.getLoadingView().getViewTreeObserver().removeOnPreDrawListener(
				this);
		((AnimationDrawable) activity.getLoadingView().getBackground()).start();
		return true;
	}
}
