package com.fentalix.view.tools.view;

import android.view.ViewTreeObserver;

/**
 * Listens for GlobalLayout events and, once the content view has a height,
 * changes the height of the spacer view to the height of the content view.
 */
final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private ListPullHelper owner;

    HeaderLayoutListener(ListPullHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        int height = owner.contentView.getHeight();
        // Runs on every layout pass but acts only once. A zero height means the content view has
        // not been laid out yet.
        if (owner.laidOut == false && height != 0) {
            owner.setHeaderHeight(height);
            owner.laidOut = true;
        }
    }
}
