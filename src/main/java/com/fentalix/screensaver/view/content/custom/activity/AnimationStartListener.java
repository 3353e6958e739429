/*
 * Starts the frame animation set as an ImageView's background the first time that view is about to
 * draw, then stops listening.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {

	private final ImageView view;
	
	AnimationStartListener(DiyVoiceAdapter diyVoiceAdapter, ImageView view) {
		this.view = view;
	}
	
	@Override
	public boolean onPreDraw() {
		// Removing itself first makes this a one-shot hook, so later frames don't start the
		// animation again.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		
		AnimationDrawable frameAnimation = (AnimationDrawable)view.getBackground();
		frameAnimation.start();		
		
		return true;
	}

}
