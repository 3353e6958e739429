/*
 * Runs a panel slide as a loop of frames: SlidingPanel.open and close start it with 5 or -5, and
 * only the sign of that number is used. doInBackground works out a fixed pixel step from the view
 * size and animationDuration, publishes it every 40 ms, and stops once the margins of slideView
 * reach the open or closed position. onProgressUpdate applies each step on the UI thread: it
 * clamps the margins, moves the view, sets the panel's state and calls its listener. The two
 * threads share the stopped flag and the view's LayoutParams object, and the loop ends by reading
 * margins that the UI thread changes.
 */
package com.fentalix.view.tools;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

/**
 * Moves the panel step by step: a positive argument opens it, a negative one closes it
 */
final class PanelAnimTask extends AsyncTask {
    private SlidingPanel panel;
    /**
     * Set once an end position is reached; while it is true, onProgressUpdate drops further frames
     * and the loops that test it stop publishing.
     */
    private boolean stopped = false;
    /**
     * Bounds passed to slideView.layout() on each frame; the top and right cases recompute them
     * from the view's current edges, and they keep their values between frames.
     */
    private int layoutTop = 0;
    private int layoutBottom = 0;
    private int layoutLeft = 0;
    private int layoutRight = 0;

    PanelAnimTask(SlidingPanel obj) {
        this.panel = obj;
    }

    /**
     * Runs on the background thread: derives the step for each frame, publishes it until the
     * margins reach an end, then settles the state if the last frame left it at 2 (moving).
     */
    private Void animate(Integer... args) {
        // number of 40 ms frames the animation takes
        int step;
        // The frame count rounds up so the frames cover the whole duration: 280 ms gives exactly 7
        // frames, and 300 ms gives 300 / 40 = 7 plus 1 = 8. A duration below 40 gives 0 frames,
        // and the division that computes dest then throws ArithmeticException.
        if (this.panel.animationDuration % 40 == 0) {
            step = this.panel.animationDuration / 40;
        } else {
            step = this.panel.animationDuration / 40 + 1;
        }
        this.stopped = false;
        if (this.panel.direction == 3
                || this.panel.direction == 1) {
            // Top and bottom panels move vertically, so the full travel is the view height.
            int forBreak = this.panel.slideView.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.panel.slideView.getLayoutParams();
            // The loop re-reads margins on the same LayoutParams object that onProgressUpdate
            // changes on the UI thread. Opening ends when bottomMargin reaches 0; closing ends
            // when topMargin reaches the full height in either sign.
            while ((args[0] > 0 && params.bottomMargin != 0 && !this.stopped)
                    || (args[0] < 0 && (forBreak != Math.abs(params.topMargin) && !this.stopped))) {
                // The integer division happens first, and abs(arg) / arg only supplies the sign:
                // height 700 over 7 frames gives 700 / 7 = 100, so an argument of 5 yields 100 and
                // -5 yields 100 * 5 / -5 = -100.
                int dest = forBreak / step * Math.abs(args[0]) / args[0];
                this.publishProgress(new Integer[]{dest});
                try {
                    // Each pass publishes one frame and then waits 40 ms, the same frame length
                    // used to compute the step.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (this.panel.direction == 0
                || this.panel.direction == 2) {
            // Left and right panels move horizontally; the travel is the view width, and both
            // opening and closing are judged by rightMargin.
            int forBreak = this.panel.slideView.getWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.panel.slideView.getLayoutParams();
            while ((args[0] > 0 && (params.rightMargin != 0) && !this.stopped)
                    || (args[0] < 0 && (forBreak != Math.abs(params.rightMargin)))) {
                // Example: width 600 over 7 frames gives 600 / 7 = 85 per frame, so after 7 frames
                // rightMargin is still 5 short of its end. The clamps in onProgressUpdate make the
                // 8th frame land exactly on 0 or the full width, which the equality test of this
                // loop needs.
                int dest = forBreak / step * Math.abs(args[0]) / args[0];
                publishProgress(new Integer[]{dest});
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // If the loop ended on the margins while onProgressUpdate had not yet recorded an end
        // (state still 2), the final state is set here from the sign and the listener is told.
        // These calls run on the background thread, and setting stopped discards any frames still
        // queued.
        if (this.panel.state == 2) {
            this.stopped = true;
            if (args[0] > 0) {
                this.panel.state = 0;
            } else if (args[0] < 0) {
                this.panel.state = 1;
            }
            if (this.panel.panelListener != null) {
                if (this.panel.state == 0) {
                    this.panel.panelListener.onPanelOpened(this.panel);
                } else if (this.panel.state == 1) {
                    this.panel.panelListener.onPanelClosed(this.panel);
                }
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... object) {
        // The cast works because open and close pass an Integer[] to execute, and that same array
        // arrives here as the varargs parameter.
        return this.animate((Integer[]) object);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
		/*
         * values[0] is the step in pixels; progress is reported in percent
		 */
        Integer[] args = (Integer[]) values;
        // Frames that were already queued when stopped was set are discarded, so they do not move
        // the view again.
        if (!this.stopped) {
            // This is the same LayoutParams object the background loop reads, so the clamped
            // margins set here decide when that loop ends.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.panel.slideView
                    .getLayoutParams();
            int progress = 0;
            switch (this.panel.direction) {
                // Example, closing with width 600 and step -85 from margins 0 and 0: leftMargin
                // stays at max(-85, 0) = 0, while rightMargin goes -85, -170 and so on until it is
                // clamped at -600.
                case 0: { // left
                    if (args[0] < 0) {
                        progress = 100
                                * Math.max(
                                Math.abs(params.rightMargin
                                        + args[0]),
                                this.panel.slideView
                                        .getWidth())
                                / this.panel.slideView
                                .getWidth();
                        params.leftMargin = Math.max(
                                params.leftMargin + args[0], 0);
                        params.rightMargin = Math.max(
                                (params.rightMargin + args[0]),
                                -this.panel.slideView
                                        .getWidth());
                    } else {
                        progress = 100
                                * Math.max(
                                Math.abs(params.leftMargin
                                        + args[0]),
                                this.panel.slideView
                                        .getWidth())
                                / this.panel.slideView
                                .getWidth();
                        params.leftMargin = Math.min(this.panel.slideView.getWidth(),
                                params.leftMargin + args[0]);
                        params.rightMargin = Math.min((params.rightMargin + args[0]), 0);
                    }
                }
                break;
                // Closing moves the view down. Step -100 on height 700 from topMargin 0 gives
                // topMargin 100, bottomMargin -100 and progress 100 * 100 / 700 = 14, and the
                // layout top and bottom move by the same 100.
                case 1: { // top
                    if (args[0] < 0) {
                        progress = 100
                                * Math.min(
                                Math.abs(params.topMargin
                                        - args[0]),
                                this.panel.slideView
                                        .getHeight())
                                / this.panel.slideView.getHeight();
                        // When the step would carry the margin past the full height, the bound
                        // moves only by the distance left. For example, topMargin 650 with height
                        // 700 gives getTop() + 700 - 650, a move of 50, so the last frame lands on
                        // the edge.
                        if (Math.abs(params.topMargin - args[0]) > this.panel.slideView.getHeight())
                            this.layoutTop = this.panel.slideView.getTop()
                                    + this.panel.slideView.getHeight()
                                    - Math.abs(params.topMargin);
                        else
                            this.layoutTop = this.panel.slideView.getTop()
                                    - args[0];
                        if (Math.abs(params.bottomMargin + args[0]) > this.panel.slideView
                                .getHeight())
                            this.layoutBottom = this.panel.slideView
                                    .getBottom()
                                    + this.panel.slideView.getHeight()
                                    - Math.abs(params.bottomMargin);
                        else
                            this.layoutBottom = this.panel.slideView
                                    .getBottom()
                                    - args[0];
                        params.topMargin = Math.min(params.topMargin
                                - args[0], this.panel.slideView.getHeight());
                        params.bottomMargin = Math.max(params.bottomMargin
                                + args[0], -this.panel.slideView.getHeight());
                    } else {
                        // Opening reports the part already shown: topMargin 700 on height 700 with
                        // step 100 gives 100 * (700 - 600) / 700 = 14.
                        progress = 100 * (this.panel.slideView.getHeight() - Math.max(
                                params.topMargin - args[0], 0))
                                / this.panel.slideView.getHeight();
                        // If the step would take topMargin below 0, the bound moves only by the
                        // margin that remains.
                        if (params.topMargin - args[0] < 0)
                            this.layoutTop = this.panel.slideView.getTop()
                                    - params.topMargin;
                        else
                            this.layoutTop = this.panel.slideView.getTop()
                                    - args[0];
                        if (params.bottomMargin + args[0] > 0)
                            this.layoutBottom = this.panel.slideView
                                    .getBottom() + params.bottomMargin;
                        else
                            this.layoutBottom = this.panel.slideView
                                    .getBottom() + args[0];
                        params.topMargin = Math.max(params.topMargin - args[0],
                                0);
                        params.bottomMargin = Math.min(params.bottomMargin
                                + args[0], 0);
                    }
                    // Vertical movement keeps the view's current horizontal bounds.
                    this.layoutLeft = this.panel.slideView.getLeft();
                    this.layoutRight = this.panel.slideView.getRight();
                }
                break;
                // Closing a right panel moves leftMargin toward -width and rightMargin toward
                // +width. The layout bounds shift by the step, or only by the remaining distance
                // when the step would overshoot.
                case 2: { // right
                    if (args[0] < 0) {
                        progress = 100
                                * Math.min(
                                Math.abs(params.rightMargin
                                        - args[0]),
                                this.panel.slideView
                                        .getWidth())
                                / this.panel.slideView.getWidth();
                        if (Math.abs(params.leftMargin + args[0]) > this.panel.slideView
                                .getWidth())
                            this.layoutLeft = this.panel.slideView.getLeft()
                                    - this.panel.slideView.getWidth()
                                    + Math.abs(params.leftMargin);
                        else
                            this.layoutLeft = this.panel.slideView.getLeft()
                                    + args[0];
                        if (Math.abs(params.rightMargin - args[0]) > this.panel.slideView
                                .getWidth())
                            this.layoutRight = this.panel.slideView.getRight()
                                    + this.panel.slideView.getWidth()
                                    - Math.abs(params.rightMargin);
                        else
                            this.layoutRight = this.panel.slideView.getRight()
                                    - args[0];
                        params.leftMargin = Math.max(params.leftMargin
                                + args[0], -this.panel.slideView.getWidth());
                        params.rightMargin = Math.min(params.rightMargin
                                - args[0], this.panel.slideView.getWidth());
                    } else {
                        progress = 100 * (this.panel.slideView.getWidth() - Math.min(
                                params.rightMargin - args[0], 0))
                                / this.panel.slideView.getWidth();
                        if (params.leftMargin + args[0] > 0)
                            this.layoutLeft = this.panel.slideView.getLeft()
                                    - params.leftMargin;
                        else
                            this.layoutLeft = this.panel.slideView.getLeft()
                                    + args[0];
                        if (params.rightMargin - args[0] < 0)
                            this.layoutRight = this.panel.slideView.getRight()
                                    + params.rightMargin;
                        else
                            this.layoutRight = this.panel.slideView.getRight()
                                    + args[0];
                        params.leftMargin = Math.min(params.leftMargin
                                + args[0], 0);
                        params.rightMargin = Math.max(params.rightMargin
                                - args[0], 0);
                    }
                    // Horizontal movement keeps the view's current vertical bounds.
                    this.layoutTop = this.panel.slideView.getTop();
                    this.layoutBottom = this.panel.slideView.getBottom();
                }
                break;
                // Opening raises topMargin toward 0 and bottomMargin toward the height; closing
                // lowers topMargin toward -height and bottomMargin toward 0.
                case 3: { // bottom
                    if (args[0] > 0) {
                        progress = 100
                                * Math.max(
                                Math.abs(params.bottomMargin
                                        + args[0]),
                                this.panel.slideView.getHeight())
                                / this.panel.slideView
                                .getHeight();
                        params.topMargin = Math.min((params.topMargin + args[0]), 0);
                        params.bottomMargin = Math.min((params.bottomMargin + args[0]),
                                this.panel.slideView.getHeight());
                    } else {
                        progress = 100
                                * Math.min(
                                Math.abs(params.topMargin
                                        + args[0]),
                                this.panel.slideView
                                        .getHeight())
                                / this.panel.slideView
                                .getHeight();
                        params.topMargin = Math.max((params.topMargin + args[0]), -this.panel.slideView.getHeight());
                        params.bottomMargin = Math.max((params.bottomMargin + args[0]), 0);
                    }
                }
                break;
            }
            // setLayoutParams only requests a later layout pass, so layout() puts the view at the
            // new bounds right away and invalidate() redraws it for this frame.
            this.panel.slideView.setLayoutParams(params);
            this.panel.slideView.layout(this.layoutLeft, this.layoutTop, this.layoutRight,
                    this.layoutBottom);
            this.panel.slideView.invalidate();

            // check whether the panel reached its end position
            if (this.panel.direction == 2
                    || this.panel.direction == 0) {
                if (params.leftMargin == 0 && (args[0] > 0)) {
                    this.panel.state = 0;
                    this.stopped = true;
                } else if ((Math.abs(params.rightMargin) == this.panel.slideView.getWidth())
                        && (args[0] < 0)) {
                    this.panel.state = 1;
                    this.stopped = true;
                } else {
                    this.panel.state = 2;
                }
            } else if (this.panel.direction == 3
                    || this.panel.direction == 1) {
                // Vertical panels use bottomMargin at 0 for open and topMargin at the full height
                // for closed.
                if (params.bottomMargin == 0 && (args[0] > 0)) {
                    this.panel.state = 0;
                    this.stopped = true;
                } else if ((Math.abs(params.topMargin) == this.panel.slideView.getHeight())
                        && (args[0] < 0)) {
                    this.panel.state = 1;
                    this.stopped = true;
                } else {
                    this.panel.state = 2;
                }
            }

            // When a listener is set, each applied frame produces exactly one callback: opened or
            // closed at an end, otherwise onPanerUpdate with the percentage computed above.
            if (this.panel.panelListener != null) {
                if (this.panel.state == 0) {
                    this.panel.panelListener.onPanelOpened(this.panel);
                } else if (this.panel.state == 1) {
                    this.panel.panelListener.onPanelClosed(this.panel);
                } else {
                    this.panel.panelListener.onPanerUpdate(progress);
                }
            }
            super.onProgressUpdate(args);
        }
    }

}
