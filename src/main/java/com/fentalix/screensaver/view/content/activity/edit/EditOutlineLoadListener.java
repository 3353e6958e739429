/*
 * Callback for the outline activity's loads: onFinish disables the list, and onFileReady clears
 * the loading state, hides the footer and then reacts to the result string.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class EditOutlineLoadListener extends ResultCallbackBase {
    private EditOutlineActivity activity;

    EditOutlineLoadListener(EditOutlineActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if(activity.listView != null){
            activity.listView.setEnabled(false);
        }
    }

    @Override
    public final void onFileReady(String path, final String source) {
        if(activity.listView != null){
            activity.loadingMore = false;
            activity.footerView.setVisibility(View.GONE);
            // A no-more result skips the adapter refresh and leaves the list as onFinish set it.
            // Any other result, including download_err, refreshes the list and re-enables it.
            if (source.equals("assembly_resource_nomore")) {
                activity.showNoResource();
            } else {
                if (source.equals("download_err")) {
                    activity.showLoadFailed();
                }
                activity.adapter.notifyDataSetChanged();
                activity.listView.setEnabled(true);
            }
        }
    }
}
