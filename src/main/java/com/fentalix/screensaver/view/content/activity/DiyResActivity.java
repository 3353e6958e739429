/*
 * Shows the downloaded resources of type "7" as a grid of columnCount columns through
 * DiyResourceAdapter, switching between a loading image, the list and an empty-state image. Taps
 * open DetailBroadCast at the tapped position, long presses put the adapter into edit mode, and
 * the back key leaves it. Two receivers, registered in onCreate and unregistered in onDestroy,
 * refresh the list after group loads and deletions. The empty-state image and the DIY button open
 * DIYEditorActivity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.adapter.DiyResourceAdapter;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.ItemClickListener;
import com.fentalix.view.tools.view.ItemLongClickListener;
import com.fentalix.view.tools.view.LoadNextListView;

import java.util.ArrayList;

public class DiyResActivity extends Activity implements ItemClickListener, ItemLongClickListener, View.OnClickListener {
    private ImageView backButton;
    private LoadNextListView listView;
    /**
     * Grid width: converts a cell's column and row into a list index and is passed to the adapter.
     */
    private int columnCount = 3; // 列数
    DiyResourceAdapter adapter;
    ImageView loadingView;
    ImageView noResView;
    private Button diyButton;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_diy_resource"));
        listView = (LoadNextListView) findViewById(ResourceUtil.getViewId(this, "diyresource_listview"));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setItemClickCallback(this);
        // 设置列表长按回调
        listView.setItemLongClickCallback(this);
        loadingView = (ImageView) findViewById(ResourceUtil.getViewId(this, "diyres_load"));
        loadingView.getViewTreeObserver().addOnPreDrawListener(new DiyResPreDrawListener(this));
        backButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "diyresource_back_imageview"));
        backButton.setOnClickListener(this);
        noResView = (ImageView) findViewById(ResourceUtil.getViewId(this, "diyres_nores"));
        noResView.setOnClickListener(this);

        diyButton = (Button) findViewById(ResourceUtil.getViewId(this, "diyres_diy_btn"));
        diyButton.setOnClickListener(this);

        IntentFilter filter = new IntentFilter("screen_group_loaded");

        filter.addAction("server_err");
        filter.addAction("download_err");

        // Both receivers are unregistered unconditionally in onDestroy, so they must stay
        // registered here for the activity's whole life.
        registerReceiver(groupReceiver, filter);

        IntentFilter filterDelete = new IntentFilter("screen_resource_deleted");
        filterDelete.addAction("local_screen_err_deleted");
        registerReceiver(deleteReceiver, filterDelete);

        // The adapter gets the list once; later changes reach the screen only through
        // notifyDataSetChanged.
        ArrayList resourceArrayList = ContentManager.getInstance(DiyResActivity.this).getDownloadedList("7");
        adapter = new DiyResourceAdapter(DiyResActivity.this, 0, columnCount, resourceArrayList);
        adapter.setListener(new DiyResDeleteListener(this));
        prefs = getSharedPreferences("like_name", 0);

        refreshList();
    }

    private void refreshList() { // 数据刷新
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        ArrayList resourceArrayList = ContentManager.getInstance(DiyResActivity.this).getDownloadedList("7");
        for (int i = 0; i < resourceArrayList.size(); i++) {
            resourceArrayList.get(i);
        }

        listView.setAdapter(adapter);
        // Both branches end by showing the list; an empty list also shows the empty-state image.
        if (resourceArrayList.size() > 0) {
            showList();
        } else {
            noResView.setVisibility(View.VISIBLE);
            showList();
        }

    }

    /*
     * 显示DIY列表
     */
    final void showList() { // 显示列表
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(groupReceiver);
        unregisterReceiver(deleteReceiver);

        // Fields are nulled after adapter.clearAll; onResume checks adapter and noResView for null
        // before using them.
        listView = null;
        if (adapter != null) {
            adapter.clearAll();
            adapter = null;
        }
        backButton = null;
        loadingView = null;
        noResView = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(int x, AdapterView parent, View view, int y, long id) {
        // Row-major index: with 3 columns, column 1 of row 2 gives 3*2+1 = 7. Taps past the end of
        // the list, such as empty cells in the last row, are ignored.
        int position = columnCount * y + x;

        if (position < ContentManager.getInstance(DiyResActivity.this).getDownloadedList("7").size()) {
            Intent intent = new Intent(DiyResActivity.this, DetailBroadCast.class);
            Bundle bb = new Bundle();
            bb.putInt("comResourcePosition", position);
            bb.putString("comResourceType", "7");
            intent.putExtras(bb);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int x, AdapterView parent, View view, int y, long id) {
        int position = columnCount * y + x;
        if (position < ContentManager.getInstance(DiyResActivity.this).getDownloadedList("7").size()) {
            // Any long press on an existing item switches the whole adapter into edit mode.
            adapter.enableEditMode();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // While editing, back leaves edit mode and is consumed instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && adapter.isEditMode()) {
            adapter.disableEditMode();
            adapter.notifyDataSetChanged();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    private BroadcastReceiver groupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action, including server_err and download_err, hides the loading image and
            // shows the list; only screen_group_loaded also refreshes the adapter.
            if (intent.getAction().equals("screen_group_loaded")) {
                adapter.notifyDataSetChanged();
            }
            showList();
        }

    };

    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() { // 删除界面广播
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("local_screen_err_deleted")) {

            } else if (intent.getAction().equals("screen_resource_deleted")) {
                ContentManager.getInstance(DiyResActivity.this).getDownloadedList("7");
                adapter.notifyDataSetChanged();

                // The empty-state image is shown once the last item has been deleted.
                if (ContentManager.getInstance(DiyResActivity.this).getDownloadedList("7").size() == 0) {
                    noResView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onResume() {

        // Recomputes the empty state on every return, e.g. after DIYEditorActivity, hiding the
        // image when items exist.
        if (ContentManager.getInstance(this).getDownloadedList("7").size() > 0) {
            if (adapter != null) {
                noResView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (noResView != null) {
                noResView.setVisibility(View.VISIBLE);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            // The adapter's cache is recycled on every stop; onResume then calls
            // notifyDataSetChanged so the grid is redrawn.
            adapter.recycleCache();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == backButton) {
            finish();
        }

        if (v == noResView) {
            // The image hides itself before the editor opens; onResume shows it again if the list
            // is still empty.
            noResView.setVisibility(View.GONE);
            Intent intent = new Intent(this, DIYEditorActivity.class);
            startActivity(intent);
        }


        if (v == diyButton) {
            Intent intent = new Intent(this, DIYEditorActivity.class);
            startActivity(intent);
        }
    }
}
