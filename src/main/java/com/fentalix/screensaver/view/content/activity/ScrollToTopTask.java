/*
 * Jumps an LSClassActivity list back to the top. Unless the given view's top and the first visible
 * position are both 0, it resets the header offset, selects item 0 and hides the scroll-to-top
 * button.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class ScrollToTopTask implements Runnable
{
    private  LSClassActivity activity;
    private final View view;

    ScrollToTopTask(LSClassActivity activity,View view)
    {
       this.activity=activity;
        this.view = view;
    }

    @Override
    public final void run()
    {
        if (this.view.getTop() != 0 || activity.listView.getFirstVisiblePosition() != 0) {
            activity.scrollHelper.adjustHeader(0);
            activity.listView.setSelection(0);
           activity.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
