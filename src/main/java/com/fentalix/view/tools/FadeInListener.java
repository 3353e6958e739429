/*
 * Animation listener that shows its target view both when the animation starts and when it ends,
 * so the view is visible during a fade-in and stays visible afterwards.
 */
package com.fentalix.view.tools;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade in an animation
 */
final class FadeInListener implements Animation.AnimationListener {
	private final View target;

	FadeInListener(View target) {
		this.target = target;
	}

	public final void onAnimationStart(Animation animation) {
		target.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		target.setVisibility(View.VISIBLE);
	}
}
