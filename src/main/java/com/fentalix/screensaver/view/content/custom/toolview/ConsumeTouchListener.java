/*
 * Returns true for every touch event, so the view it is set on consumes all touches and its own
 * touch handling never runs.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener(EditTagViews owner) {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
