/*
 * Tracks a page load for LSClassActivity. onFinish disables the activity's list, and onFileReady
 * enables it again and clears isRefreshing. onFileReady then acts on the result string: it appends
 * the new items, marks the type as having no more items, or shows the failure footer.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ClassLoadCallback2 extends ResultCallbackBase {
    /**
     * The fields touched below are package-private on LSClassActivity, so this callback reads and
     * writes that activity's state directly.
     */
    private LSClassActivity activity;

    ClassLoadCallback2(LSClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.listView.setEnabled(false);
    }

    @Override
    public final void onFileReady(String resourceType, String result) {
        activity.listView.setEnabled(true);

        activity.isRefreshing = false;
        // The constant comes first in each comparison, so a null result matches no branch and only
        // re-enables the list.
        if ("success".equals(result)) {
        	LSClassActivity.onMoreResourceLoaded(activity);
        } else if ("screen_resource_nomore".equals(result)) {
            // Only a reply for the type currently shown can mark the list as finished; a late
            // reply for another type is ignored.
            if (resourceType.equals(activity.getResourceType())) {
            	activity.loadResourceOver = true;
            	activity.showNoResource(resourceType);
            }
        } else if ("server_err".equals(result)
                || "download_err".equals(result)) {
        	activity.footerLoadFailView.setVisibility(View.VISIBLE);
        	activity.footerLoadingView.setVisibility(View.GONE);
            if (activity.adapter != null) {
            	activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
