/*
 * Pre-draw hook that starts the AnimationDrawable background of an LSBaseTypeActivity's progress
 * view on each draw pass it observes.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class ProgressAnimationListener implements ViewTreeObserver.OnPreDrawListener {

	private LSBaseTypeActivity activity;

	ProgressAnimationListener(LSBaseTypeActivity context) {
		super();
		this.activity = context;
	}

	public final boolean onPreDraw() {
		((AnimationDrawable) activity.progressView.getBackground()).start();
		// Returning true lets the draw go ahead.
		return true;
	}
}
