/*
 * Shows a grid of recommended entries for entry group "24". On create it binds its views and
 * registers AppRecommendReceiver for entry, error, image, network and refresh broadcasts. It then
 * asks EntryManager to load and broadcast the group, and the receiver fills the grid or swaps in
 * an error view. Every activity started from here is tagged as coming from the app recommendation
 * screen.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.entrance.tools.EntryAdapter;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public class AppRecommend extends Activity {
    /**
     * These fields are package-private so AppRecommendReceiver can read and replace them directly.
     * adapter and recommendList stay null until entries arrive.
     */
    Context context;
    GridView gridView;
    EntryAdapter adapter;
    ArrayList recommendList;
    LinearLayout contentLayout;
    ProgressBar progressBar;
    private BroadcastReceiver receiver;

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after this activity is gone.
        this.context.unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayoutId(this, "mobi_h_das_activity"));
        this.context = this;
        this.gridView = (GridView)this.findViewById(ResourceUtil.getViewId(this, "das_gridview"));
        this.contentLayout = (LinearLayout)this.findViewById(ResourceUtil.getViewId(this.context, "das_content"));
        this.progressBar = (ProgressBar)this.findViewById(ResourceUtil.getViewId(this.context, "das_progress"));
        IntentFilter filter = new IntentFilter(EntryManager.entryLoadedAction);
        filter.addAction(EntryManager.downloadErrorAction);
        filter.addAction(EntryManager.batchImageAction);
        filter.addAction(EntryManager.noNetAction);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.fentalix.entrance.data.reflase");
        filter.addAction("com.fentalix.entrance.appRecommend.reflash");
        this.receiver = new AppRecommendReceiver(this);
        this.context.registerReceiver(this.receiver, filter);
        // The request is sent after the receiver is registered, so a broadcast sent as soon as
        // loading ends is not missed.
        EntryManager.getInstance(this.context).loadAndBroadcast("24");
        this.findViewById(ResourceUtil.getViewId(this, "das_dialog_close")).setOnClickListener(new FinishClickListener(this));
        this.findViewById(ResourceUtil.getViewId(this, "ad_dialog_appsearch")).setOnClickListener(new AppRecommendSearchListener(this));
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent started through this activity carries where=app_recommend.
        intent.putExtra("where", "app_recommend");
        super.startActivity(intent);
    }
}
