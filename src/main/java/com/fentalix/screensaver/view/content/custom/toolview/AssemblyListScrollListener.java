/*
 * Scroll listener for the assembly list. When scrolling stops, it posts a ListIdleTask 10 ms later
 * to load visible thumbnails. On any scroll state change while both the list and its footer are
 * visible, it asks the owner to load more.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

final class AssemblyListScrollListener implements AbsListView.OnScrollListener {

    /**
     * This field is package-private so that ListIdleTask can reach the owner.
     */
    EditTagViews owner;

    AssemblyListScrollListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {


    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            new Handler().postDelayed(new ListIdleTask(this), 10);
        }
        if (owner.assemblyList.getVisibility() == View.VISIBLE
                && owner.footerView.getVisibility() == View.VISIBLE) {
            EditTagViews.loadMoreIfNeeded(owner);
        }

    }
}
