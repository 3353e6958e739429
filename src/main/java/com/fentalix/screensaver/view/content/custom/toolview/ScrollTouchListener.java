/*
 * Drag handler for the EditTagViews handle. A down event starts a drag only inside the handle
 * area, and move and up events shift the list by the change in y since the last event. An up event
 * also schedules a reset and, when the panel is partly open, either steps the rest of the way or
 * hands off to ScrollBackTask. Drag state such as lastY and downX lives on the shared
 * EditTagViews.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.convert.util.ConvertUtils;

final class ScrollTouchListener implements View.OnTouchListener {
    private final ImageView image;
    EditTagViews views;

    ScrollTouchListener(final EditTagViews views, final ImageView image) {
        this.image = image;
        this.views = views;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        boolean handled = true;
        // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
        if (motionEvent.getAction() == 0) {
            final int y = (int)motionEvent.getY();
            final int x = (int)motionEvent.getX();
            final EditTagViews views = this.views;
            final float topSlop = 20.0f;
            views.downX = (int)motionEvent.getX();
            // Dragging only starts when the touch lands on the handle area
            if (y < this.views.dragHandle.getTop() - ConvertUtils.dipToPx(this.views.getContext(), topSlop) || y > this.views.dragHandle.getTop() + ConvertUtils.dipToPx(this.views.getContext(), 50.0f) || x < (this.views.viewWidth - this.image.getWidth()) / 2 || x > (this.views.viewWidth + this.image.getWidth()) / 2) {
                // For example, with viewWidth 1080 and an image 200 wide, x must lie between 440
                // and 640; outside that box false is returned, so this gesture is not tracked.
                this.views.lastY = -1;
                return false;
            }
            this.views.lastY = (int)motionEvent.getY();
        }
        else if (motionEvent.getAction() == 2 || motionEvent.getAction() == 1) {
            if (motionEvent.getAction() == 1) {
                new Handler().postDelayed(new ScrollResetTask(this), 10L);
                // Only a margin strictly between 0 and height counts as partly open. With height
                // 500, a margin of 350 is above 300, so the remaining 150 is stepped, while a
                // margin of 200 goes to ScrollBackTask.
                if (this.views.scrollParams.topMargin > 0 && this.views.scrollParams.height - this.views.scrollParams.topMargin > 0) {
                    if (this.views.scrollParams.topMargin > this.views.scrollParams.height * 0.6) {
                        final int distance = this.views.scrollParams.height - this.views.scrollParams.topMargin;
                        new Handler().postDelayed(new ScrollStepTask(this, distance), 10L);
                    }
                    else {
                        final int topMargin = this.views.scrollParams.topMargin;
                        new Handler().postDelayed(new ScrollBackTask(this, topMargin), 10L);
                    }
                }
            }
            // A lastY of 0 or -1 means no drag started, so the event is reported as unhandled.
            if (this.views.lastY > 0) {
                this.views.moveList((int)(motionEvent.getY() - this.views.lastY));
                this.views.lastY = (int)motionEvent.getY();
            }
            else {
                handled = false;
            }
            return handled;
        }
        return true;
    }
}
