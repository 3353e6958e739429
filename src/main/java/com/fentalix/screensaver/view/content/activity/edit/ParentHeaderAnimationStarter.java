/*
 * Starts the frame animation on the parent activity's loading view once, on the first pre-draw
 * pass after this listener is added to that view's observer.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class ParentHeaderAnimationStarter implements ViewTreeObserver.OnPreDrawListener {
    private EditResourceParentActivity activity;

    ParentHeaderAnimationStarter(EditResourceParentActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first means the animation starts only once. The view's background
        // must be an AnimationDrawable or the cast throws.
        this.activity.getLoadingView().getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.activity.getLoadingView().getBackground()).start();
        return true;
    }
}
