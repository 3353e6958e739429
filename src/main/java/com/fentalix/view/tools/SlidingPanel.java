/*
 * Controls one panel view inside a RelativeLayout. bindPanelView reads which parent edge the view
 * is aligned to and takes the slide direction and offset from its margins. open and close start a
 * PanelAnimTask that moves the view by changing those margins. Swipes arrive through onTouch or
 * handleTouchEvent, are classified by getSwipeDirection and mapped to open or close, and a click
 * closes the panel. The package fields state, direction, slideView and panelListener are read and
 * written by PanelAnimTask, so bindPanelView must run before any call that uses slideView.
 */
package com.fentalix.view.tools;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Slides a panel view in and out, driven by swipes or calls
 */
public final class SlidingPanel implements View.OnClickListener, View.OnTouchListener {
    /**
     * Press position recorded on ACTION_DOWN; getSwipeDirection measures the release point against
     * it.
     */
    private float touchDownX;
    private float touchDownY;

    // 0 open, 1 closed, 2 moving
    int state = 1;
    View slideView;
    /**
     * Offset from the window edge; when it is 0, open() first moves the view a full width or
     * height away before animating.
     */
    private int slideDistance = 0;
    // 0 left, 1 top, 2 right, 3 bottom
    int direction = 0;
    SlidingPanelListener panelListener = null;
    /**
     * Total animation time in ms; PanelAnimTask splits it into 40 ms frames, so the default of 280
     * gives 7 frames.
     */
    public int animationDuration = 280;

    /**
     * Get swipe direction
     *
     * @param event MotionEvent
     * @return swipe direction
     */
    private int getSwipeDirection(MotionEvent event) {
        float horizontalDistance = event.getX() - this.touchDownX;
        float verticalDistance = event.getY() - this.touchDownY;
        if ((horizontalDistance < 150 && horizontalDistance > -150)
                && (verticalDistance < 150 && verticalDistance > -150)) {
            // movement too short to count as a swipe
            return -1;
        } else if ((Math.abs(horizontalDistance) > Math.abs(verticalDistance))
                && (verticalDistance / horizontalDistance < 0.8 && verticalDistance
                / horizontalDistance > -0.8)) {
            // sliding along the X axis
            if (horizontalDistance > 0) {
                // Positive X means the finger moved right; the return codes use the same 0 to 3
                // meaning as direction.
                return 2; // right
            } else {
                // horizontalDistance < 0
                return 0; // left
            }
        } else if ((Math.abs(horizontalDistance) < Math.abs(verticalDistance))
                && (horizontalDistance / verticalDistance < 0.8 && horizontalDistance
                / verticalDistance > -0.8)) {
            // sliding along the Y axis
            if (verticalDistance > 0) {
                return 3; // bottom
            } else {
                // verticalDistance < 0
                return 1; // top
            }
        }
        // Diagonal moves end up here: dx 300 with dy 200 has a ratio of 0.67 and counts as a right
        // swipe, but dx 300 with dy 270 has a ratio of 0.9, matches neither axis and returns -1.
        return -1;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Initialize the distance away from the edge of the window
     *
     * @param distance Pixel
     */
    public final void setSlideDistance(int distance) {
        // Margins are set in equal and opposite pairs: for a left panel, distance 200 gives
        // leftMargin 200 and rightMargin -200. slideView must already be bound.
        this.slideDistance = distance;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.slideView
                .getLayoutParams();
        switch (this.direction) {
            case 0: // left
                params.leftMargin = this.slideDistance;
                params.rightMargin = -this.slideDistance;
                break;
            case 1: // top
                params.topMargin = this.slideDistance;
                params.bottomMargin = -this.slideDistance;
                break;
            case 2: // right
                params.leftMargin = -this.slideDistance;
                params.rightMargin = this.slideDistance;
                break;
            case 3: // bottom
                params.topMargin = -this.slideDistance;
                params.bottomMargin = this.slideDistance;
                break;
        }
        this.slideView.setLayoutParams(params);
    }

    /**
     * Bind view used to slide
     *
     * @param anchor View object
     * @param panel  Slide View Bind
     */
    public final void bindPanelView(View anchor, View panel) {
        this.slideView = panel;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.slideView.getLayoutParams();
        // A set rule reads -1 (RelativeLayout.TRUE). The direction chosen is the edge opposite the
        // alignment, and slideDistance comes from the margin on that side. The first matching rule
        // in this order wins; if none matches, direction and slideDistance keep their current
        // values.
        if (params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] == -1) {
            this.direction = 2;
            this.slideDistance = params.rightMargin;
        } else if (params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] == -1) {
            this.direction = 0;
            this.slideDistance = params.leftMargin;
        } else if (params.getRules()[RelativeLayout.ALIGN_PARENT_TOP] == -1) {
            this.direction = 3;
            this.slideDistance = params.bottomMargin;
        } else if (params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] == -1) {
            this.direction = 1;
            this.slideDistance = params.topMargin;
        }
    }

    /**
     * Set Listener
     *
     * @param listener SlidingPanelListener
     */
    public final void setPanelListener(SlidingPanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Handles gestures the same way as onTouch, but returns true when the swipe matched an open or
     * close gesture, whether or not the panel's state let it run.
     */
    public final boolean handleTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = ev.getX();
                this.touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                int swipeDerection = getSwipeDirection(ev);
                // A swipe toward the panel's own direction code opens it, and the opposite swipe
                // closes it: a left panel (0) opens on a leftward swipe and closes on a rightward
                // one. Perpendicular swipes and taps fall through.
                if ((this.direction == 0 && swipeDerection == 0)
                        || (this.direction == 2 && swipeDerection == 2)
                        || (this.direction == 1 && swipeDerection == 1)
                        || (this.direction == 3 && swipeDerection == 3)) {
                    open();
                    return true;
                } else if ((this.direction == 0 && swipeDerection == 2)
                        || (this.direction == 2 && swipeDerection == 0)
                        || (this.direction == 1 && swipeDerection == 3)
                        || (this.direction == 3 && swipeDerection == 1)) {
                    close();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Close the sliding panel
     */
    public final void close() {
        // Only an open panel (state 0) closes; a moving or closed panel ignores the call, so
        // repeated calls don't start a second task.
        if (this.state == 0) {
            PanelAnimTask animTask = new PanelAnimTask(this);
            // The negative argument makes PanelAnimTask step the margins toward the closed
            // position.
            animTask.execute(new Integer[]{-5});
        }
    }

    /**
     * Close the sliding panel immediately
     */
    public final void closeImmediately() {
        // Sets the closed position at once, with no animation and no listener call, and overwrites
        // slideDistance with the view's full size.
        if (this.direction == 0
                || this.direction == 2) {
            this.setSlideDistance(this.slideView.getWidth());
        } else {
            this.setSlideDistance(this.slideView.getHeight());
        }
        this.state = 1;
    }

    /**
     * Visible, and open animated sliding panel
     */
    public final void open() {
        // Only a closed panel (state 1) opens.
        if (this.state == 1) {
            // Zero margins are the open position, so the view is first moved a full size away: a
            // 600 px wide left panel gets leftMargin 600 and rightMargin -600.
            if (this.slideDistance == 0) {
                if (this.direction == 0
                        || this.direction == 2) {
                    this.setSlideDistance(this.slideView.getWidth());
                } else {
                    this.setSlideDistance(this.slideView.getHeight());
                }
            }
            // State 2 (moving) is set before the task starts; PanelAnimTask changes it to 0 once
            // the margins reach the open end.
            this.state = 2;
            this.slideView.setVisibility(View.VISIBLE);
            if (this.panelListener != null) {
                // onPanelOpenPrepare runs after the view is made visible and before the first
                // frame.
                this.panelListener.onPanelOpenPrepare(this);
            }
            PanelAnimTask animTask = new PanelAnimTask(this);
            animTask.execute(new Integer[]{5});
        }
    }

    /**
     * After this, calls that use slideView, such as open, close or setSlideDistance, must not
     * follow.
     */
    public final void release() {
        this.slideView = null;
        this.panelListener = null;
    }

    @Override
    public final void onClick(View v) {
        this.close();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int swipeDerection = getSwipeDirection(event);
                if ((this.direction == 0 && swipeDerection == 0)
                        || (this.direction == 2 && swipeDerection == 2)
                        || (this.direction == 1 && swipeDerection == 1)
                        || (this.direction == 3 && swipeDerection == 3)) {
                    open();
                } else if ((this.direction == 0 && swipeDerection == 2)
                        || (this.direction == 2 && swipeDerection == 0)
                        || (this.direction == 1 && swipeDerection == 3)
                        || (this.direction == 3 && swipeDerection == 1)) {
                    close();
                }
                break;
        }
        // Returning false leaves the event to the view's own handling, so swipes are watched
        // without being consumed.
        return false;
    }
}
