/*
 * Starts the frame animation on the parent activity's footer progress image once, on the first
 * pre-draw pass after this listener is registered.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class ParentListAnimationStarter implements ViewTreeObserver.OnPreDrawListener {
    private EditResourceParentActivity activity;

    ParentListAnimationStarter(EditResourceParentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first means the animation starts only once. The background must be
        // an AnimationDrawable for the cast to succeed.
        this.activity.footerProgressImage.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) this.activity.footerProgressImage.getBackground()).start();
        return true;
    }
}
