/*
 * On touch-up, marks the owner idle and posts a ScrollSettleTask holding the current scroll
 * offset. That task loads thumbnails 100 ms later only if the scroller has nearly stopped.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class ScrollerTouchUpListener implements View.OnTouchListener {
    /**
     * This field is package-private so that ScrollSettleTask can read the scroller through the
     * owner.
     */
    EditTagViews owner;

    ScrollerTouchUpListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.idle = true;
            final int scrollX = owner.assemblyScroller.getScrollX();
            new Handler().postDelayed(new ScrollSettleTask(this, scrollX), 100);

        }

        return false;
    }
}
