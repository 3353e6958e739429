/*
 * Routes the broadcasts registered by LSBaseTypeActivity to that activity's handler, adapter,
 * footer views and flags, and hands every action it does not match to the activity's
 * handleBroadcast hook.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

class LSBaseTypeActivity$2 extends BroadcastReceiver {

    /**
     * The activity whose package-visible fields this receiver reads and changes directly.
     */
    private LSBaseTypeActivity activity;

    LSBaseTypeActivity$2(LSBaseTypeActivity controller) {

        activity = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("screen_s_preview_loaded".equals(action)) {
            // A what=1 message is passed to the activity's handler, so the response to the preview
            // broadcast runs there and not in onReceive.
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else if (action.equals("screen_resource_deleted") || "screen_resource_zip_loaded".equals(action)) {
            if (null != activity.adapter)
                activity.adapter.notifyDataSetChanged();
        } else if ("server_err".equals(action) || "download_err".equals(action) || "screen_resource_nomore".equals(action)) {
        } else if ("screen_web_socket_refresh".equals(action)) {
            // The list reloads only while the activity is resumed; onStop clears isResumed and
            // onResume sets it again.
            if (activity.isResumed) {
                activity.showLoading();
                activity.loadData();
            }
        } else if ("screen_resource_changed".equals(action)) {
            String subjectId = intent.getStringExtra("value");
            // Only the screen whose type equals the "value" extra reacts. Clearing isLoadingData
            // lets paging start again, and the footer goes back from the failure text to the
            // loading view.
            if (null != subjectId && subjectId.equals(activity.getResourceType())) {
                if (null != activity.adapter)
                    activity.adapter.notifyDataSetChanged();
                activity.isLoadingData = false;
                activity.footerLoadingView.setVisibility(View.VISIBLE);
                activity.footerLoadFailView.setVisibility(View.GONE);
            }

        } else {
            // Actions that a subclass added through addFilterActions arrive here.
            activity.handleBroadcast(context, intent);
        }
    }

}
