package com.fentalix.screensaver.view.content.custom.toolview;

import com.convert.util.ConvertUtils;

final class ScrollToPageTask implements Runnable
{
    private EditTagViews views;
    
    ScrollToPageTask(final EditTagViews views) {
        super();
        this.views = views;
    }
    
    @Override
    public final void run() {
        EditTagViews.access$3400(this.views, true);
        this.views.tagScroller.smoothScrollTo(this.views.tagGrid.getFirstVisiblePosition() * (this.views.itemWidth - this.views.tagGrid.getPaddingLeft() - this.views.tagGrid.getPaddingRight() + ConvertUtils.dipToPx(this.views.getContext(), 3.0f)), 0);
    }
}
