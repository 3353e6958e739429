/*
 * Dialog button handler for the entrance activity: it dismisses the dialog and, if the ad view's
 * download button exists, resets that button's label to the start-download text.
 */
package com.fentalix.entrance.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

final class DownloadDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private EntranceDaActivity activity;

    DownloadDialogClickListener(EntranceDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The button is looked up on each click from the activity's current ad view, so the
        // handler follows whichever ad view the activity holds at that moment.
        TextView button = (TextView)this.activity.adView.getView().findViewById(ResourceUtil.getId(this.activity, "ad_app_down"));
        if(button != null){
        	button.setText("开始下载>>");
        }
    }
}
