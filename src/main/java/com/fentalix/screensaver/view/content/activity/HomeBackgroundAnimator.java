/*
 * Starts the frame animation set as the background of the home activity's progress image on the
 * next pre-draw pass, then stops listening.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class HomeBackgroundAnimator implements ViewTreeObserver.OnPreDrawListener {

	private HomeActivity activity;

	HomeBackgroundAnimator(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		// Removed first so the animation starts only once; returning true lets the frame draw.
		this.activity.progressImage.getViewTreeObserver()
				.removeOnPreDrawListener(this);
		AnimationDrawable animation = (AnimationDrawable) activity.progressImage
				.getBackground();
		animation.start();
		return true;
	}

}
