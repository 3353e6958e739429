package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.ResultCallback;

final class ModeChangeListener implements ResultCallback {

    private LSLocalActivity$1 owner;

    ModeChangeListener(LSLocalActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean empty) {
        if (empty) {
            owner.activity.gridView.setVisibility(View.GONE);
            owner.activity.noResultImage.setVisibility(View.VISIBLE);
        } else {
            owner.activity.gridView.setVisibility(View.VISIBLE);
            owner.activity.noResultImage.setVisibility(View.GONE);
        }
    }
}
