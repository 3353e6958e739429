/*
 * Animation listener that, when the animation ends, removes the text view's click listener, makes
 * it unclickable and sets it to GONE so it no longer takes layout space. Start and repeat do
 * nothing, and the SearchFlow argument is not stored.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	private final TextView textView;

	HideOnAnimationEndListener(SearchFlow flow, TextView textView) {
		this.textView = textView;
	}

	public final void onAnimationEnd(Animation animation) {
		this.textView.setOnClickListener(null);
		this.textView.setClickable(false);
		this.textView.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
