package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;

/**
 * 松手时列表已拉出大半：分步把剩下的 remaining 像素拉出
 */
final class ScrollBackTask implements Runnable {
    final ScrollTouchListener owner;
    private final int remaining;

    ScrollBackTask(final ScrollTouchListener owner, final int remaining) {
        this.owner = owner;
        this.remaining = remaining;
    }

    @Override
    public final void run() {
        for (int i = this.remaining; i > 0; i -= 2) {
            new Handler().postDelayed(new ScrollResetTask2(this), 150L);
        }
    }
}
