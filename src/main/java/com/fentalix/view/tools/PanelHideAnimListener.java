/*
 * When a hide animation ends, clears the animation on panelView and moves it a full slideView size
 * along the panel's direction, using two margins of equal size and opposite sign.
 */
package com.fentalix.view.tools;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Hide panel
 */
final class PanelHideAnimListener implements Animation.AnimationListener {
    private PanelSlideState panel;

    PanelHideAnimListener(PanelSlideState obj) {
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
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.panelView.getLayoutParams();
            // The offsets come from slideView's size, not panelView's: if slideView is 400 wide, a
            // left panel gets leftMargin -400 and rightMargin 400. The signs are the reverse of
            // those PanelCloseAnimListener uses for the same direction, and any other direction
            // value leaves the margins unchanged.
            switch (panel.direction) {
                case 0: // left
                    params.leftMargin = -panel.slideView.getWidth();
                    params.rightMargin = panel.slideView.getWidth();
                    break;
                case 1: // top
                    params.topMargin = -panel.slideView.getHeight();
                    params.bottomMargin = panel.slideView.getHeight();
                    break;
                case 2: // right
                    params.leftMargin = panel.slideView.getWidth();
                    params.rightMargin = -panel.slideView.getWidth();
                    break;
                case 3: // bottom
                    params.topMargin = panel.slideView.getHeight();
                    params.bottomMargin = -panel.slideView.getHeight();
                    break;
            }
            panel.panelView.setLayoutParams(params);
        }
    }
}
