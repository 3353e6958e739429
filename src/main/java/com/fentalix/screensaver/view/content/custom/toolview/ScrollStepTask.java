/*
 * Finishes a released drag by posting ScrollNudgeTasks of 2 each.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;

final class ScrollStepTask implements Runnable {
    final ScrollTouchListener touchListener;
    private final int remaining;

    ScrollStepTask(final ScrollTouchListener touchListener, final int remaining) {
        this.touchListener = touchListener;
        this.remaining = remaining;
    }

    @Override
    public final void run() {
        // For a remaining value of 7 the loop runs at 7, 5, 3 and 1, posting 4 nudges that move 8
        // in total; all of them share the same 150 ms delay.
        for (int i = this.remaining; i > 0; i -= 2) {
            new Handler().postDelayed(new ScrollNudgeTask(this), 150L);
        }
    }
}
