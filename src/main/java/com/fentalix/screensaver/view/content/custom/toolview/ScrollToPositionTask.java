package com.fentalix.screensaver.view.content.custom.toolview;

final class ScrollToPositionTask implements Runnable
{
    private EditTagViews views;
    private final int pageWidth;
    
    ScrollToPositionTask(final EditTagViews views, final int pageWidth) {
        super();
        this.views = views;
        this.pageWidth = pageWidth;
    }
    
    @Override
    public final void run() {
        this.views.tagGrid.requestFocus();
        this.views.tagGrid.setSelection(this.views.tagScroller.getScrollX() / this.pageWidth);
        this.views.tagGrid.smoothScrollToPosition(this.views.tagScroller.getScrollX() / this.pageWidth);
        EditTagViews.access$3400(this.views, true);
    }
}
