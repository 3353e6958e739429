/*
 * Runnable that calls EditTagViews.loadMoreIfNeeded for its owner, so that the check can be posted
 * to run later.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class LoadMoreTask implements Runnable {
    private EditTagViews owner;

    LoadMoreTask(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EditTagViews.loadMoreIfNeeded(owner);
    }
}
