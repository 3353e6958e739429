/*
 * Starts the AnimationDrawable background of the given ImageView when it is first about to draw.
 * It unregisters itself beforehand so the animation is started once, and returning true lets that
 * frame draw.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class OutlineImageAnimationStarter implements ViewTreeObserver.OnPreDrawListener
{
	private final ImageView imageView;
	OutlineImageAnimationStarter(final EditOutlineActivity context, final ImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	public final boolean onPreDraw()
	{
		final ViewTreeObserver obs = this.imageView.getViewTreeObserver();
		obs.removeOnPreDrawListener(this);
		final AnimationDrawable anim = (AnimationDrawable) this.imageView.getBackground();
		anim.start();
		return true;
	}
};
