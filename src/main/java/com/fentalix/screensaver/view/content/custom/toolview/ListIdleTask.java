/*
 * Delayed task posted when the assembly list stops scrolling. It asks the owner to load thumbnails
 * for the items that are now visible.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ListIdleTask implements Runnable {
    private AssemblyListScrollListener scrollListener;

    ListIdleTask(AssemblyListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {

        EditTagViews.loadVisibleThumbnails(scrollListener.owner);
    }
}
