/*
 * Reacts to the broadcasts AppRecommend registers for by writing straight into that activity's
 * fields and views. A load-finished broadcast for group "24" builds the grid adapter. Error and
 * no-network broadcasts replace the content with an error view, and image broadcasts refresh the
 * grid. Refresh broadcasts clear the content and request the group again.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.tools.EntryAdapter;

class AppRecommendReceiver extends BroadcastReceiver {
    private AppRecommend appRecommend;

    AppRecommendReceiver(AppRecommend recommend) {
        super();
        this.appRecommend = recommend;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(EntryManager.entryLoadedAction)) {
            // Only group "24" is handled; a loaded broadcast for any other uri falls through and
            // does nothing.
            if(intent.getStringExtra("uri").equals("24".toString())) {
                this.appRecommend.recommendList = EntryManager.getInstance(context).getEntries("24", 1);
                // With no entries the adapter stays null and no image loading is started.
                if(this.appRecommend.recommendList != null && this.appRecommend.recommendList.size() > 0) {
                    this.appRecommend.adapter = new EntryAdapter(this.appRecommend.recommendList, this.appRecommend.context);
                    this.appRecommend.gridView.setAdapter(this.appRecommend.adapter);
                    // Images are batch-loaded only when the network type is 2, the value
                    // BaseDetailDaActivity stores as wifi.
                    if(ConvertUtils.getNetworkType(this.appRecommend.context) == 2) {
                        EntryManager.getInstance(this.appRecommend.context).batchLoadImages("24", 6);
                    }
                }

                return;
            }
        }
        else {
            if(action.equals(EntryManager.downloadErrorAction)) {
                this.appRecommend.contentLayout.removeAllViews();
                // 8 is View.GONE, which hides the spinner before the error view is added.
                this.appRecommend.progressBar.setVisibility(8);
                this.appRecommend.contentLayout.addView(new WebSocketView(this.appRecommend.context));
                return;
            }

            if(action.equals(EntryManager.batchImageAction)) {
                this.appRecommend.adapter.notifyDataSetChanged();
                return;
            }

            if(action.equals(EntryManager.noNetAction)) {
                this.appRecommend.contentLayout.removeAllViews();
                this.appRecommend.progressBar.setVisibility(8);
                this.appRecommend.contentLayout.addView(new WebDisconnectView(this.appRecommend.context, true));
                return;
            }

            if(action.equals("com.fentalix.entrance.data.reflase")) {
                this.appRecommend.contentLayout.removeAllViews();
                // 0 is View.VISIBLE, so the spinner shows again while the group reloads.
                this.appRecommend.progressBar.setVisibility(0);
                EntryManager.getInstance(this.appRecommend.context).loadAndBroadcast("24");
                return;
            }

            if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The adapter check skips image loading while no entries have been shown yet.
                if(ConvertUtils.getNetworkType(this.appRecommend.context) == 2 && this.appRecommend.adapter != null) {
                    EntryManager.getInstance(this.appRecommend.context).batchLoadImages("24", 6);
                }

                return;
            }

            if(action.endsWith("com.fentalix.entrance.appRecommend.reflash")) {
                this.appRecommend.contentLayout.removeAllViews();
                this.appRecommend.progressBar.setVisibility(0);
                EntryManager.getInstance(this.appRecommend.context).loadAndBroadcast("24");
            }
        }
    }
}
