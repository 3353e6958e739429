/*
 * Runnable that re-enables snapping and smoothly scrolls the assembly scroller so the grid's first
 * visible item is aligned.
 */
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
        this.views.snapEnabled = true;
        // Each item step is the item width minus the grid's horizontal padding plus 3dp: itemWidth
        // 200 with 10 padding on each side and 3dp equal to 6px gives 186, so item 4 lands at x
        // 744.
        this.views.assemblyScroller.smoothScrollTo(this.views.assemblyScroller.getGrid().getFirstVisiblePosition() * (this.views.itemWidth - this.views.assemblyScroller.getGrid().getPaddingLeft() - this.views.assemblyScroller.getGrid().getPaddingRight() + ConvertUtils.dipToPx(this.views.getContext(), 3.0f)), 0);
    }
}
