/*
 * Starts the AnimationDrawable background of the activity's loadingImage on its first pre-draw. It
 * removes itself first so the animation starts once, and returning true lets the frame draw.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class OutlineAnimationStarter implements ViewTreeObserver.OnPreDrawListener
{
	private EditOutlineActivity activity;

	OutlineAnimationStarter(final EditOutlineActivity context)
	{
		this.activity = context;
	}

	@Override
	public final boolean onPreDraw()
	{
		activity.loadingImage.getViewTreeObserver().removeOnPreDrawListener(this);
		final AnimationDrawable anim = (AnimationDrawable) activity.loadingImage.getBackground();
		anim.start();
		return true;
	}
};
