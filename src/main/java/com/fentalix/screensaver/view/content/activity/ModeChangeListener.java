/*
 * Switches an LSLocalActivity between its grid and its no-result image. When onResult reports
 * empty, the grid hides and the image shows; otherwise the reverse happens.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.ResultCallback;

final class ModeChangeListener implements ResultCallback {

    private LSLocalActivity owner;

    ModeChangeListener(LSLocalActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean empty) {
        if (empty) {
            owner.gridView.setVisibility(View.GONE);
            owner.noResultImage.setVisibility(View.VISIBLE);
        } else {
            owner.gridView.setVisibility(View.VISIBLE);
            owner.noResultImage.setVisibility(View.GONE);
        }
    }
}
