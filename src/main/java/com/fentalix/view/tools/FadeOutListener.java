/*
 * Animation listener for a fade-out: the target is made visible and disabled when the animation
 * starts, so it takes no input while it fades, then set to GONE and enabled again when it ends.
 */
package com.fentalix.view.tools;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade out an animation
 */
final class FadeOutListener implements Animation.AnimationListener {
	private final View target;

	FadeOutListener(View target) {
		this.target = target;
	}

	public final void onAnimationStart(Animation animation) {
		target.setVisibility(View.VISIBLE);
		target.setEnabled(false);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		target.setVisibility(View.GONE);
		target.setEnabled(true);
	}
}
