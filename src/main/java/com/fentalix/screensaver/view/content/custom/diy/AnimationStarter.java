/*
 * Starts the AnimationDrawable set as an ImageView's background just before the view is drawn. It
 * then unregisters itself so the start happens only once.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class AnimationStarter implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView imageView;

    AnimationStarter(ContentEditor contentEditor, ImageView imageView2) {
        this.imageView = imageView2;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first stops later frames from restarting the animation. Returning
        // true lets the current frame draw.
        this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.imageView.getBackground()).start();
        return true;
    }
}
