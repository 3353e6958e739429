/*
 * Handles the first load for the parent activity: it restores the list state and ends loading,
 * then after a local load either refreshes the adapter or, if the list is empty, offers network
 * settings.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import java.util.ArrayList;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ParentLoadCallback extends ResultCallbackBase {
    /**
     * Package-visible so that NetworkSettingsDialog can reach the activity through this callback.
     */
    final EditResourceParentActivity activity;
    private final ArrayList list;

    ParentLoadCallback(EditResourceParentActivity activity, ArrayList list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFileReady(String path, final String source) {
        if (this.activity.getListView() == null) {
            return;
        }

        if (this.activity.getAdapter() == null) {
            return;
        }

        this.activity.showListState();
        this.activity.finishLoad();
        // Other sources stop after the two calls above. An empty list after a local load shows the
        // dialog; for example, a size of 0 opens it, and a size of 5 refreshes the adapter.
        if (source.equals("assembly_resource_local_loaded")) {
            if (this.list.size() == 0) {
                new NetworkSettingsDialog(this, this.activity, "提醒", "连网加载更多数据", "设置网络", "刷新", false).show();
            } else {
                this.activity.refreshAdapter();
            }
        }
    }
}
