/*
 * Calls moveScreenMinus on the listener's EditTagViews; ScrollTouchListener posts it 10 ms after a
 * touch is released.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ScrollResetTask implements Runnable {
    private ScrollTouchListener touchListener;

    ScrollResetTask(final ScrollTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        this.touchListener.views.moveScreenMinus();
    }
}
