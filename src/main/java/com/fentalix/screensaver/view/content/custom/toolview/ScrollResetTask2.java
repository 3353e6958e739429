/*
 * Runnable that moves the EditTagViews list by -2, reaching it through the owner of the
 * ScrollBackTask it holds.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class ScrollResetTask2 implements Runnable
{
    private ScrollBackTask host;
    ScrollResetTask2(final ScrollBackTask task) {
        super();
        this.host = task;
    }
    
    @Override
    public final void run() {
        this.host.owner.views.moveList(-2);
    }
}
