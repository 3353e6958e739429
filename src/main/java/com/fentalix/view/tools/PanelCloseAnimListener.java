/*
 * When a close animation ends, clears the animation on the slideView of the given PanelSlideState
 * and offsets the view by slideDistance with opposite-signed margins along its direction. It then
 * marks the state closed (1) and tells the listener.
 */
package com.fentalix.view.tools;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Close panel
 */
final class PanelCloseAnimListener implements Animation.AnimationListener {
    private PanelSlideState panel;

    PanelCloseAnimListener(PanelSlideState obj) {
        this.panel = obj;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // Handle on UI thread
        if (panel.slideView != null) {
            // Clearing the animation first removes its effect on the view, so the view's place
            // comes only from the margins set below.
            panel.slideView.clearAnimation();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.slideView.getLayoutParams();
            // These margins match SlidingPanel.setSlideDistance, and each pair gets equal and
            // opposite values: a top panel with slideDistance 300 gets topMargin 300 and
            // bottomMargin -300. A direction outside 0 to 3 leaves the margins as they are.
            switch (panel.direction) {
                case 0: // left
                    params.leftMargin = panel.slideDistance;
                    params.rightMargin = -panel.slideDistance;
                    break;
                case 1: // top
                    params.topMargin = panel.slideDistance;
                    params.bottomMargin = -panel.slideDistance;
                    break;
                case 2: // right
                    params.leftMargin = -panel.slideDistance;
                    params.rightMargin = panel.slideDistance;
                    break;
                case 3: // bottom
                    params.topMargin = -panel.slideDistance;
                    params.bottomMargin = panel.slideDistance;
                    break;
            }
            panel.slideView.setLayoutParams(params);
            panel.state = 1; // closed
            if (panel.panelListener != null) {
                panel.panelListener.onPanelClosed(panel);
            }
        }
    }
}
