/*
 * One-shot pre-draw hook that starts the load-more footer's spinner once the footer is about to be
 * drawn.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class FooterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private DIYResourceActivity activity;

	FooterPreDrawListener(DIYResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		// Removing itself first limits this to a single start, and returning true lets the frame
		// draw.
		activity.footerProgress.getViewTreeObserver().removeOnPreDrawListener(
				this);
		((AnimationDrawable) activity.footerProgress.getBackground()).start();
		return true;
	}
}
