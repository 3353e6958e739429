/*
 * Runs 100 ms after a touch-up, holding the scroll offset seen at that moment. If the scroller has
 * since moved fewer than 15 pixels, scrolling counts as settled and visible thumbnails are loaded.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ScrollSettleTask implements Runnable {
    private ScrollerTouchUpListener listener;
    private final int scrollX;

    ScrollSettleTask(ScrollerTouchUpListener listener, int scrollX) {
        this.listener = listener;
        this.scrollX = scrollX;
    }

    @Override
    public final void run() {
        if (Math.abs(scrollX - listener.owner.assemblyScroller.getScrollX()) < 15) {
            EditTagViews.loadVisibleThumbnails(listener.owner);
        }
    }
}
