/*
 * When an open animation ends, clears the animation on slideView and zeroes all four margins so
 * the view sits at its laid-out position. It then marks the state open (0) and calls
 * onPanelOpened.
 */
package com.fentalix.view.tools;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Open panel
 */
final class PanelOpenAnimListener implements Animation.AnimationListener {
    private PanelSlideState panel;

    PanelOpenAnimListener(PanelSlideState obj) {
        this.panel = obj;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // Handle on UI thread
        if (panel.slideView != null) {
            panel.slideView.clearAnimation();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.slideView.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            panel.slideView.setLayoutParams(params);
			panel.state = 0; // open
            // The listener runs after the margins and state are updated, so it sees the panel
            // already open.
            if (panel.panelListener != null) {
                panel.panelListener.onPanelOpened(panel);
            }
        }
    }
}
