/*
 * Starts the frame animation set as an ImageView's background just before that view is next drawn,
 * then unregisters itself so it runs once per listener.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/*
 * 设置动画
 */
final class AnimationPreDrawListener implements
		ViewTreeObserver.OnPreDrawListener {
	private final ImageView image;
	
	AnimationPreDrawListener(FontGridAdapter adapter, ImageView image) {
		this.image = image;
	}

	@Override
	public boolean onPreDraw() {
		// Removing itself first stops later draw passes from restarting the animation; the
		// background must be an AnimationDrawable or the cast throws.
		image.getViewTreeObserver().removeOnPreDrawListener(this);
		AnimationDrawable animationDrawable = (AnimationDrawable) image
				.getBackground();
		animationDrawable.start();
		return true;
	}
}//END
