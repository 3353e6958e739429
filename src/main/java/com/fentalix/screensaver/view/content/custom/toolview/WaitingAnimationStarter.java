/*
 * Pre-draw listener that starts the frame animation set as the ImageView's background when the
 * view is next drawn. It removes itself first so the animation starts only once, and it allows the
 * draw to proceed.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class WaitingAnimationStarter implements ViewTreeObserver.OnPreDrawListener {
    private final ImageView imageView;

    WaitingAnimationStarter(EditTagViews owner, ImageView imageView) {
        this.imageView = imageView;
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
