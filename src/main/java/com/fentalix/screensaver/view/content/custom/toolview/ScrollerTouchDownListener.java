/*
 * Clears the owner's idle flag on each touch-down on the scroller, which stops pending idle tasks
 * from loading thumbnails. It returns false, leaving the event to other handlers.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.MotionEvent;
import android.view.View;

final class ScrollerTouchDownListener implements View.OnTouchListener {
    private EditTagViews owner;

    ScrollerTouchDownListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.idle = false;
        }

        return false;
    }
}
