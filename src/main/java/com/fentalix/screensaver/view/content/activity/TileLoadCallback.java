/*
 * Reports tile resource loading back to an LSTileActivity. onFinish disables the activity's list.
 * onFileReady re-enables the list, clears isRefreshing and then reacts to the result state.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class TileLoadCallback extends ResultCallbackBase {
    private LSTileActivity activity;
    TileLoadCallback(LSTileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.listView.setEnabled(false);
    }

    @Override
    public final void onFileReady(String tileType, String resourceState) {
        activity.listView.setEnabled(true);
        activity.isRefreshing = false;
        // A success state loads the next page. screen_resource_nomore marks loading as over only
        // when tileType matches the activity's current type. server_err or download_err shows the
        // failure footer. Any other state changes nothing further.
        if ("success".equals(resourceState)) {
            LSTileActivity.onNextPageLoaded(activity);
        } else if ("screen_resource_nomore"
                .equals(resourceState)) {

            if (tileType.equals(activity.getResourceType())) {
            	activity.loadResourceOver = true;
            	activity.showNoResource(tileType);
            }
        } else if ("server_err".equals(resourceState)
                || "download_err"
                        .equals(resourceState)) {
        	activity.footerLoadFailView.setVisibility(View.VISIBLE);
        	activity.footerLoadingView.setVisibility(View.GONE);
            if (activity.adapter != null) {
            	activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
