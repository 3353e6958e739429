/*
 * Scroll and touch hooks for an LSClassActivity list. After each scroll-state change it toggles
 * the back-to-top button. Then, unless the progress view is showing, it asks the activity for the
 * next page at the list's end, or posts message 1 to the activity's handler once scrolling is
 * idle.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.fentalix.view.tools.view.ListPullHelper;

final class ClassScrollListener extends ListPullHelper {

    private LSClassActivity activity;

    ClassScrollListener(LSClassActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleScrollState(AbsListView view, int scrollState) {

        // 滚动超过三项时显示回到顶部按钮
        if (view.getFirstVisiblePosition() >= 3)
            activity.scrollTopButton.setVisibility(View.VISIBLE);
        else
            activity.scrollTopButton.setVisibility(View.GONE);

        if (activity.progressView.getVisibility() == View.VISIBLE)
            return;

        // getCount includes any header or footer rows, so this fires once the very last row is
        // visible. The activity's isLoadingData flag is the only guard against a repeat request.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.isLoadingData)
            activity.requestPage();
        else if (scrollState == 0) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Returns false so the list still handles the touch after the x position is stored.
        activity.lastTouchX = (int) event.getX();
        return false;
    }

}
