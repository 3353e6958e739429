/*
 * Handles the result of the parent activity's main download: it shows the list, marks the end of
 * the data when a successful page is short, then shows either the empty view or an updated header.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import java.util.ArrayList;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ResourceDownloadCallback extends ResultCallbackBase {
    private EditResourceParentActivity activity;
    private final ArrayList list;

    ResourceDownloadCallback(EditResourceParentActivity activity, ArrayList list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onFinish() {
        this.activity.getListView().setEnabled(false);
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
        // Fewer than 21 items after success means no further page exists. For example, 20 items
        // sets hasMore to false, while 21 keeps it as it was.
        if (source.equals("success") && this.list.size() < 21) {
            this.activity.hasMore = false;
            this.activity.refreshAdapter();
           this.activity.finishLoad();
        }
        this.activity.getListView().setEnabled(true);
        // On download_err the list is hidden and the empty view shown in its place, with no header
        // update. Any other result updates the header.
        if (source.equals("download_err")) {
            this.activity.getListView().setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.activity.updateHeader();
        }
    }
}
