/*
 * Handles the result of loading one more page into the parent activity's shared list, deciding
 * from the result string and the number of new items whether more pages remain.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import java.util.ArrayList;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class ResourceAppendCallback extends ResultCallbackBase {
    private EditResourceParentActivity activity;
    private final ArrayList list;
    /**
     * List position to compare against, so that size minus index gives the count of items at or
     * after it.
     */
    private final int index;

    ResourceAppendCallback(EditResourceParentActivity activity, ArrayList list, int index) {
        super();
        this.activity = activity;
        this.list = list;
        this.index = index;
    }

    @Override
    public final void onFinish() {
        if (this.activity.getListView() != null) {
            this.activity.getListView().setEnabled(false);
        }
    }

    /**
     * Returns early if the list view or adapter is gone. A null source would throw at the first
     * equals call.
     */
    @Override
    public final void onFileReady(String path, final String source) {
        if (activity.getListView() == null) {
            return;
        }

        if (activity.getAdapter() == null) {
            return;
        }

        activity.loadingMore = false;
        activity.footerView.setVisibility(View.GONE);
        // Refreshes the adapter when fewer than 21 items lie at or after index and the download
        // did not fail. For example, size 55 with index 40 gives 15, so it refreshes.
        if (this.list.size() - this.index < 21 && !source.equals("download_err")) {
            activity.refreshAdapter();
        }
        // A no-more result clears hasMore and finishes loading without re-enabling the list. Every
        // other result re-enables it and redraws the adapter, and an error also calls loadErr
        // first.
        if (source.equals("assembly_resource_nomore")) {
            activity.hasMore = false;
            activity.finishLoad();
        } else {
            if (source.equals("download_err")) {
                activity.loadErr();
            }
            activity.getListView().setEnabled(true);
            activity.getAdapter().notifyDataSetChanged();
        }
    }
}
