/*
 * Starts the frame animation in the given image view's background once, on that view's first
 * pre-draw pass after the listener is added.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class ImageAnimationStarter2 implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView imageView;

    ImageAnimationStarter2(EditOutlineActivity activity, ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first means the animation starts only once. The background must be
        // an AnimationDrawable or the cast throws.
        this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.imageView.getBackground()).start();
        return true;
    }
}
