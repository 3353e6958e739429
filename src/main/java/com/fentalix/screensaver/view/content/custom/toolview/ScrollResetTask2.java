package com.fentalix.screensaver.view.content.custom.toolview;

final class ScrollResetTask2 implements Runnable
{
    private ScrollSettleTask host;
    ScrollResetTask2(final ScrollSettleTask task) {
        super();
        this.host = task;
    }
    
    @Override
    public final void run() {
        EditTagViews.access$4000(this.host.owner.views, -2);
    }
}
