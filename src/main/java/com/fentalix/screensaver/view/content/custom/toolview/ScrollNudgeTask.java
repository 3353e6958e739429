/*
 * Moves the EditTagViews list by 2 each time it runs; ScrollStepTask posts one of these per step.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ScrollNudgeTask implements Runnable {
    private ScrollStepTask task;

    ScrollNudgeTask(final ScrollStepTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.touchListener.views.moveList(2);
    }
}
