/*
 * When an animation ends, clears the animation on the panelView of the given PanelSlideState and
 * sets all four of its margins to zero, so the view sits at its laid-out position.
 */
package com.fentalix.view.tools;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Reset the relative margin of the panel
 */
final class MarginResetListener implements Animation.AnimationListener {
    private PanelSlideState panel;

    MarginResetListener(PanelSlideState obj) {
        this.panel = obj;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // Handle on UI thread
        if (panel.panelView != null) {
            panel.panelView.clearAnimation();
            // The cast requires the view's parent to be a RelativeLayout; any other kind of layout
            // params throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.panelView.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            panel.panelView.setLayoutParams(params);
        }
    }
}
