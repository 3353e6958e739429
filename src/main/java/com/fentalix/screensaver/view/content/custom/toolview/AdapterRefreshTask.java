/*
 * Runnable that makes the grid inside the EditTagViews assembly scroller redraw its items by
 * telling its DiyResourceAdapter that the data changed.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class AdapterRefreshTask implements Runnable
{
    private EditTagViews views;
    
    AdapterRefreshTask(final EditTagViews views) {
        super();
        this.views = views;
    }
    
    @Override
    public final void run() {
        ((DiyResourceAdapter)this.views.assemblyScroller.getGrid().getAdapter()).notifyDataSetChanged();
    }
}
