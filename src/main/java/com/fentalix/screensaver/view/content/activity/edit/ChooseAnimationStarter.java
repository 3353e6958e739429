/*
 * Starts the frame animation on the choose activity's loading image once, on the first pre-draw
 * pass after this listener is added to that image's view tree observer.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class ChooseAnimationStarter implements ViewTreeObserver.OnPreDrawListener {
    private EditResourceChooseActivity activity;

    ChooseAnimationStarter(EditResourceChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first means the animation starts only once. The background must be
        // an AnimationDrawable or the cast throws. Returning true lets the frame draw.
        this.activity.getLoadingImage().getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.activity.getLoadingImage().getBackground()).start();
        return true;
    }
}
