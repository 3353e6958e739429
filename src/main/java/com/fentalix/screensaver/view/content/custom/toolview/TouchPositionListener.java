/*
 * Stores the x position of each touch-down as the owner's touchDownX, which the selection
 * listeners use to find the tapped quarter of a row. The event is not consumed.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.MotionEvent;
import android.view.View;

final class TouchPositionListener implements View.OnTouchListener {
    private EditTagViews owner;

    TouchPositionListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchDownX = (int) event.getX();
        }
        return false;
    }
}
