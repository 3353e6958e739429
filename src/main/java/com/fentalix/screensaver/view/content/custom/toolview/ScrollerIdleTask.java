/*
 * Delayed thumbnail load for the assembly scroller. It runs only if no touch-down has cleared the
 * owner's idle flag since the task was posted.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ScrollerIdleTask implements Runnable {
    private AssemblySelectionListener listener;

    ScrollerIdleTask(AssemblySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.owner.idle) {

            EditTagViews.loadVisibleThumbnails(listener.owner);
        }
    }
}
