/*
 * Scroll and touch hooks for the parent activity's list. They toggle the adapter's scrolling flag,
 * clear adapter state when scrolling stops, trigger the next page at the bottom, and record the
 * touch x position.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.fentalix.view.tools.view.ListPullHelper;

final class ResourceScrollListener extends ListPullHelper {
    private EditResourceParentActivity activity;

    ResourceScrollListener(EditResourceParentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void handleScrollState(AbsListView absListView, int scrollState) {
        // This branch runs unless the last item is visible and hasMore is true. For example, with
        // 30 items the last visible position must be 29 to reach the page load below, whatever the
        // scroll state.
        if (absListView.getLastVisiblePosition() != absListView.getCount() - 1 || !activity.hasMore) {
            // Scroll states 1 and 2 are touch scrolling and fling, which mark the adapter as
            // scrolling. Any other non-zero state does nothing.
            if (scrollState != 0) {
                if (scrollState == 1 || scrollState == 2) {
                    if (this.activity.getAdapter() != null) {
                        this.activity.getAdapter().setScrolling(true);
                        return;
                    }
                    return;
                }
                return;
            } else if (this.activity.getAdapter() != null) {
                this.activity.getAdapter().setScrolling(false);
                this.activity.clearAdapter();
                return;
            } else {
                this.activity.clearAdapter();
                return;
            }
        }
        // Reached the last item while more data is available: load the next page
        if (this.activity.getAdapter() != null) {
            this.activity.getAdapter().setScrolling(false);
        }
        this.activity.clearAdapter();
        this.activity.loadNextPage();
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        ((EditResourceParentActivity) this.activity).touchX = (int) event.getX();
        return false;
    }
}
