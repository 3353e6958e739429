/*
 * Animation listener that ListPullHelper.adjustHeader attaches to the show animation; it ignores
 * its owner, and each callback body is empty.
 */
package com.fentalix.view.tools.view;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {

    ShowAnimationListener(ListPullHelper owner) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
