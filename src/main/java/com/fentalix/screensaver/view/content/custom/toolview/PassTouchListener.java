/*
 * Returns false for every touch event, so touches are not consumed here and still reach the view's
 * own handling.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.MotionEvent;
import android.view.View;

final class PassTouchListener implements View.OnTouchListener {
    PassTouchListener(EditTagViews owner) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
