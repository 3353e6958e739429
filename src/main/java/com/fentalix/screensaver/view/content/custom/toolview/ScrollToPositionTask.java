/*
 * Runnable that turns the scroller's horizontal offset into a page index, focuses the grid,
 * selects and smooth-scrolls to that index, then re-enables snapping.
 */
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
        this.views.assemblyScroller.getGrid().requestFocus();
        // Integer division floors the index: scrollX 500 with pageWidth 200 gives 2. pageWidth
        // must be non-zero, or the division throws.
        this.views.assemblyScroller.getGrid().setSelection(this.views.assemblyScroller.getScrollX() / this.pageWidth);
        this.views.assemblyScroller.getGrid().smoothScrollToPosition(this.views.assemblyScroller.getScrollX() / this.pageWidth);
        this.views.snapEnabled = true;
    }
}
