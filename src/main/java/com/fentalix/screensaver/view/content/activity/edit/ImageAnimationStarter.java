/*
 * Starts the AnimationDrawable background of an ImageView on the view's first pre-draw pass. It
 * removes itself first so later frames never restart the animation, and returning true lets that
 * frame draw.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class ImageAnimationStarter implements ViewTreeObserver.OnPreDrawListener
{
	private final ImageView imageView;
	ImageAnimationStarter(EditSkinPreviewActivity context, ImageView imageView)
    {
    	this.imageView = imageView;
    }
    @Override
    public final boolean onPreDraw()
    {
    	ViewTreeObserver obs = this.imageView.getViewTreeObserver();
    	obs.removeOnPreDrawListener(this);
        // The background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anim = (AnimationDrawable) this.imageView.getBackground();
        anim.start();
        return true;
    }
};
