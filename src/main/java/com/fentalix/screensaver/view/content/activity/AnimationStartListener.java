/*
 * Starts a view's frame animation just before it is drawn. The listener removes itself so it runs
 * once, casts the background to AnimationDrawable and returns true so the draw goes ahead.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
	private final ImageView imageView;

	AnimationStartListener(LSBaseTypeActivity _h, ImageView view) {
		imageView = view;
	}

	@Override
	public final boolean onPreDraw() {
		imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		AnimationDrawable frameAnimation = (AnimationDrawable) imageView
				.getBackground();
		frameAnimation.start();
		return true;
	}
}
