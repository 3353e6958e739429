/*
 * Relays loading, applying, deletion, entry-download and app-update broadcasts into the detail
 * screen inherited from SPDetailActivity, turning each into view refreshes, toasts, dialogs,
 * notification updates or numbered messages for the inherited handler. onCreate builds the action
 * filter, adding some actions only for certain resource types or an empty resource list, registers
 * the single receiver and logs one entry event; onDestroy unregisters it. onResume and onStop
 * toggle isStopped, so the receiver drops any broadcast that arrives while the screen is stopped.
 * Several per-resource actions act only when their "id" extra matches the current resource's id.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollectSettings;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryCache;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.adapter.GalleryAdapter;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.screensaver.view.saver.unlockui.ScreenTimer;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

public class DetailBroadCast extends SPDetailActivity {

    /**
     * Starts false, so broadcasts are handled as soon as the receiver is registered in onCreate;
     * cleared in onResume, set in onStop and checked first in the receiver. Broadcasts dropped
     * while it is true are not replayed later.
     */
    boolean isStopped = false;
    /**
     * Refers to the most recently shown update confirmation dialog; each screen_has_update
     * broadcast replaces it with a new one.
     */
    BaseDialog updateDialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // The receiver stays registered from onCreate to onDestroy, so every action added here
        // reaches it unless isStopped is set.
        IntentFilter filter = new IntentFilter();

        filter.addAction("screen_resource_broswer_finish");
        filter.addAction("screen_set_finish");
        filter.addAction("screen_set_err");
        filter.addAction("screen_resource_broswer_err");
        // 无更多主题
        filter.addAction("screen_resource_nomore");
        // 下载错误
        filter.addAction("download_err");
        filter.addAction("screensaver_local_bg_loaded");
        filter.addAction("screen_no_update");
        filter.addAction("screen_check_uodate_fail");
        filter.addAction("screen_resource_deleted");
        //特殊状态更改
        filter.addAction("com.fentalix.da.wrapper.use_mode_change");
        // 解屏升级
        filter.addAction("screen_has_update");
        //更新提示框通知栏通知

        filter.addAction("screen_update_progress");
        filter.addAction("screen_download_end");
        filter.addAction("screen_update_download_err");
        // 删除背景包成功action
        filter.addAction("screen_bg_deleted");
        // Entry download completion and failure both post message 3, but only for the entry whose
        // resolved uri matches the current resource.
        filter.addAction(EntryManager.entryLoadedAction);
        filter.addAction(EntryManager.downloadErrorAction);
        filter.addAction("server_err");
        // These per-resource loading actions are subscribed only when resourceType is not "-2";
        // with "-2" the receiver never sees preview, package or progress broadcasts.
        if (!resourceType.equals("-2")) {
            filter.addAction("screen_resource_b_preview_loaded");
            filter.addAction("screen_resource_zip_loaded");
            filter.addAction("screen_resource_load_progress");
            filter.addAction("screen_err_resource_zip_loaded");
        }
        //本地锁屏更新gvid的广播.
        if (getResourceList() == null || getResourceList().size() == 0) {

            filter.addAction("screensaver_local_loaded");

        }
        // 注册广播接收器
        registerReceiver(receiver, filter);

        // 数据收集
        if (resourceType != null) {
            // A collection mode above 3 selects the event and label strings ending in _old; modes
            // 3 and below use the same branch order with the plain strings.
            if (DataCollectSettings.getMode() > 3) {

                if ("-2".equals(resourceType) && !specialInit) {
                    DataCollector.getInstance(this).logEvent(
                        getString(ResourceUtil.getStringId(this, "module_content")),
                        getString(ResourceUtil.getStringId(this, "event_where_enter_sp_old")),
                        getString

                        (ResourceUtil.getStringId(this, "where_enter_sp_local_old")));
                } else {
                    // fromEntrance is checked before the recommended extra, so when both hold only
                    // the mainBanner label is logged.
                    if (fromEntrance) {
                        DataCollector.getInstance(this).logEvent(
                            getString(ResourceUtil.getStringId(this, "module_content")),
                            getString(ResourceUtil.getStringId(this, "event_where_enter_sp_old")),
                            getString
                            (ResourceUtil.getStringId(this, "where_enter_sp_mainBanner_old")));

                    } else if (getIntent().getBooleanExtra("recommended", false)) {
                        DataCollector.getInstance(this).logEvent(
                            getString(ResourceUtil.getStringId(this, "module_content")),
                            getString(ResourceUtil.getStringId(this, "event_where_enter_sp_old")),
                            getString
                            (ResourceUtil.getStringId(this, "where_enter_sp_mianRecommended_old")));

                    } else {
                        if ("-4".equals(resourceType)) {
                            DataCollector.getInstance(this).logEvent(
                                getString(ResourceUtil.getStringId(this, "module_content")),
                                getString(ResourceUtil.getStringId(this, "event_where_enter_sp_old")),
                                getString(ResourceUtil.getStringId(this, "where_enter_sp_new_old")));

                        } else if ("-11".equals(resourceType)) {
                            DataCollector.getInstance(this).logEvent(
                                getString(ResourceUtil.getStringId(this, "module_content")),
                                getString(ResourceUtil.getStringId(this, "event_where_enter_sp_old")),
                                getString(ResourceUtil.getStringId(this, "where_enter_sp_search_old")));

                        } else {
                            DataCollector.getInstance(this).logEvent(
                                getString(ResourceUtil.getStringId(this, "module_content")),
                                getString(ResourceUtil.getStringId(this, "event_where_enter_sp_old")),
                                getString
                                (ResourceUtil.getStringId(this, "where_enter_sp_classification_old")));

                        }
                    }
                }
            } else {
                if ("-2".equals(resourceType) && !specialInit) {
                    DataCollector.getInstance(this).logEvent(
                        getString(ResourceUtil.getStringId(this, "module_content")),
                        getString(ResourceUtil.getStringId(this, "event_where_enter_sp")),
                        getString(ResourceUtil.getStringId(this,
                                                 "where_enter_sp_local")));
                } else {
                    if (fromEntrance) {
                        DataCollector.getInstance(this).logEvent(
                            getString(ResourceUtil.getStringId(this, "module_content")),
                            getString(ResourceUtil.getStringId(this, "event_where_enter_sp")),
                            getString(ResourceUtil.getStringId(this, "where_enter_sp_mainBanner")));

                    } else if (getIntent().getBooleanExtra("recommended", false)) {
                        DataCollector.getInstance(this).logEvent(
                            getString(ResourceUtil.getStringId(this, "module_content")),
                            getString(ResourceUtil.getStringId(this, "event_where_enter_sp")),
                            getString(ResourceUtil.getStringId(this, "where_enter_sp_mianRecommended")));

                    } else {
                        if ("-4".equals(resourceType)) {
                            DataCollector.getInstance(this).logEvent(
                                getString(ResourceUtil.getStringId(this, "module_content")),
                                getString(ResourceUtil.getStringId(this, "event_where_enter_sp")),
                                getString(ResourceUtil.getStringId(this, "where_enter_sp_new")));

                        } else if ("-11".equals(resourceType)) {
                            DataCollector.getInstance(this).logEvent(
                                getString(ResourceUtil.getStringId(this, "module_content")),
                                getString(ResourceUtil.getStringId(this, "event_where_enter_sp")),
                                getString(ResourceUtil.getStringId(this, "where_enter_sp_search")));

                        } else {
                            DataCollector.getInstance(this).logEvent(
                                getString(ResourceUtil.getStringId(this, "module_content")),
                                getString(ResourceUtil.getStringId(this, "event_where_enter_sp")),
                                getString(ResourceUtil.getStringId(this, "where_enter_sp_classification")));

                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // catching it keeps onDestroy from failing in that case.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning early discards the broadcast entirely while the activity is stopped.
            if (isStopped) {
                return;
            }
            String action = intent.getAction();
            Message msg;

            // 锁屏浏览加载完毕
            if ("screen_resource_broswer_finish".equals(action)) {
                // Message 1 is delayed 2000 ms when an ad view exists and sent at once otherwise;
                // only the what value of the obtained message is used.
                boolean showAd = false;
                try {
                    if (adView != null) {
                        showAd = true;
                    }
                } catch (Exception e) {
                }

                msg = handler.obtainMessage();
                msg.what = 1;
                if (showAd) {
                    handler.sendEmptyMessageDelayed(msg.what, 2000);
                } else {
                    handler.sendEmptyMessage(msg.what);
                }
            } else if ("screen_resource_load_progress".equals(intent.getAction())) {
                // Progress is applied only for the current resource; missing extras, a missing id
                // or another resource's id all fall into the empty branch.
                if (intent.getExtras() == null ||
                    intent.getExtras().getString("id") == null ||
                    !intent.getExtras().getString("id").equals(getCurrentResource().getResourceId())) {
                } else {
                    // The value extra must be a decimal integer string; e.g. "42" shows "42%" and
                    // sets the bar to 42.
                    int val = Integer.valueOf(intent.getExtras().getString("value"));
                    processText.setText(val + "%");
                    progressBar.setProgress(val);
                }
            } else if ("screen_resource_b_preview_loaded".equals(intent.getAction())) { // 大图预览包加载完成

                // 如果已经在预览，则刷新背景
                if (gallery.getAdapter() != null) {
                    ((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
                }
            } else if ("screen_resource_zip_loaded".equals(intent.getAction())) { // 资源包加载完成

                // 如果已经在预览，则刷新资源
                if (intent.getExtras() == null ||
                    intent.getExtras().getString("id") == null ||
                    !intent.getExtras().getString("id").equals(getCurrentResource().getResourceId())) {
                } else {
                    // Only the current resource's package triggers a rebind; packages for other
                    // ids are ignored.
                    bindResource(getCurrentResource());
                }
            } else if ("screen_set_finish".equals(intent.getAction())) {
                if (intent.getExtras() == null ||
                    intent.getExtras().getString("id") == null ||
                    !intent.getExtras().getString("id").equals(getCurrentResource().getResourceId())) {
                } else {
                    // After the current resource is applied, its use time is recorded and
                    // DataCache is marked as ended before message 2 is posted, delayed 2000 ms
                    // when an ad view exists.
                    ScreenTimer.getInstance(DetailBroadCast.this).recordUseTime(getCurrentResource().getResourceId());

                    DataCache.getInstance().markEndOfData();

                    if (adView != null) {
                        msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendEmptyMessageDelayed(msg.what, 2000);
                    } else {
                        msg = handler.obtainMessage();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                }
            } else if ("screen_err_resource_zip_loaded".equals(intent.getAction())) {
                if (intent.getExtras() == null ||
                    intent.getExtras().getString("id") == null ||
                    !intent.getExtras().getString("id").equals(getCurrentResource().getResourceId())) {
                } else {
                    // A failed package load still rebinds the current resource after the toast.
                    Toast.makeText(context, getResources().getString(ResourceUtil.getStringId(context, "toast_net_preview_load_fail")),
                                   Toast.LENGTH_SHORT).show();
                    bindResource(getCurrentResource());
                }
            } else if ("screensaver_local_loaded".equals(intent.getAction())) {
                //刷新界面
                initGallery();
            } else if ("screen_resource_nomore".equals(intent.getAction())) {
                // This condition lets only a value of "-12" through: a missing value, "-7" and any
                // other value land in the empty branch. On "-12", message 4 is posted and an exit
                // dialog with the entrance error texts is shown.
                if (intent.getExtras() == null ||
                    intent.getExtras().getString("value") == null ||
                    (intent.getExtras().getString("value").equals("-7") ||
                     "-12".equals(intent.getExtras().getString("value")) == false)) {
                } else {
                    Message mssg = handler.obtainMessage();
                    mssg.what = 4;
                    handler.sendMessage(mssg);
                    new DetailBroadcastExitDialog(DetailBroadCast.this, context, getResources().getString(ResourceUtil.getStringId(context,
                        "spdetail_entrance_item_err_title")), getResources().getString(
                                                      ResourceUtil.getStringId(context, "spdetail_entrance_item_err_message")), getResources()
                                                  .getString(ResourceUtil.getStringId(context, "spdetail_entrance_item_err_btn"))).show();
                }
            } else if ("download_err".equals(intent.getAction())) {
                // Same value rule as screen_resource_nomore, but also skipped while the activity
                // is finishing, so no dialog is opened on a closing screen.
                if (isFinishing() || (intent.getStringExtra("value") == null ||
                                      (intent.getExtras().getString("value").equals("-7") ||
                                       "-12".equals(intent.getExtras().getString("value")) == false))) {
                } else {
                    Message mssg = handler.obtainMessage();
                    mssg.what = 4;
                    handler.sendMessage(mssg);
                    new DetailBroadcastExitDialog(DetailBroadCast.this, context, getResources().getString(ResourceUtil.getStringId(context,
                        "spdetail_entrance_item_err_title")), getResources().getString(
                                                      ResourceUtil.getStringId(context, "spdetail_entrance_item_err_message")), getResources()
                                                  .getString(ResourceUtil.getStringId(context, "spdetail_entrance_item_err_btn"))).show();
                }
            } else if ("server_err".equals(intent.getAction())) {
                // Written in the positive form: acts only when not finishing and the value is
                // "-12", with the same message 4 and exit dialog.
                if (!isFinishing() && (intent.getStringExtra("value") != null &&
                                       ("-12".equals(intent.getExtras().getString("value")) == true))) {
                    Message mssg = handler.obtainMessage();
                    mssg.what = 4;
                    handler.sendMessage(mssg);
                    new DetailBroadcastExitDialog(DetailBroadCast.this, context, getResources().getString(ResourceUtil.getStringId(context,
                        "spdetail_entrance_item_err_title")), getResources().getString(
                                                      ResourceUtil.getStringId(context, "spdetail_entrance_item_err_message")), getResources()
                                                  .getString(ResourceUtil.getStringId(context, "spdetail_entrance_item_err_btn"))).show();
                }
            } else if ("screensaver_local_bg_loaded".equals(intent.getAction())) {
                // 无需处理
            } else if ("screen_no_update".equals(intent.getAction())) {
                // isauto defaults to true, so the toast appears only when the sender explicitly
                // passes false.
                if (!intent.getBooleanExtra("isauto", true)) {
                    Toast.makeText(context, getResources().getString(ResourceUtil.getStringId(context, "about_update_is_new")),
                                   Toast.LENGTH_SHORT).show();
                }
            } else if ("screen_check_uodate_fail".equals(intent.getAction())) {
                if (!intent.getBooleanExtra("isauto", true)) {
                    Toast.makeText(context, getResources().getString(ResourceUtil.getStringId(context, "about_update_fail")),
                                   Toast.LENGTH_LONG).show();
                }
            } else if ("com.fentalix.da.wrapper.use_mode_change".equals(intent.getAction())) {
                // 重新绑定当前资源
                bindResource(getCurrentResource());
            }
            else if (action.equals("screen_has_update")) {

                // The dialog's message is the "id" extra, so extras must be present here; the
                // received intent is handed to the dialog as well.
                updateDialog = new DetailBroadcastConfirmDialog(DetailBroadCast.this, context, "版本更新", intent.getExtras().getString("id"), "取消", "更新",
                                                                true, intent);
                updateDialog.show();

            } else if (action.equals("screen_update_progress")) {

                // The notification text becomes the "value" extra plus "%", e.g. "30" gives "30%",
                // and is re-posted under id 0, the same id that screen_download_end and
                // screen_update_download_err cancel.
                if (intent.getExtras() != null && downloadNotification != null && downloadNotification.contentView != null) {
                    downloadNotification.contentView.setTextViewText(com.fentalix.tool.ResourceUtil.getViewId(context,
                                                                     "nofification_text_download"), intent.getExtras().getString("value") +
                                                                     "%");
                    notificationManager.notify(0, downloadNotification);
                }
            } else if (action.equals("screen_download_end")) {
                notificationManager.cancel(0);
            } else if (action.equals("screen_update_download_err")) {
                notificationManager.cancel(0);
                // On an update download error the notification is removed and the update is
                // started again through ContentManager.
                ContentManager.getInstance(context).startUpdate();
            } else if (action.equals("screen_resource_deleted")) {
                // For type "-2" without specialInit, and for type "7", the selection stays in
                // place: if the selected index no longer exists the screen closes, e.g. 3 items
                // left with position 3 selected; otherwise the gallery and current resource are
                // refreshed.
                if (resourceType.equals("-2") && !specialInit) {
                    Toast.makeText(getApplicationContext(), "删除锁屏成功!", Toast.LENGTH_SHORT).show();
                    if (getResourceList().size() <= gallery.getSelectedItemPosition()) {
                        finish();
                    } else {
                        ((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
                        bindResource(getCurrentResource());
                    }
                }
                else if (resourceType.equals("7")) {
                    Toast.makeText(getApplicationContext(), "删除锁屏成功!", Toast.LENGTH_SHORT).show();
                    if (getResourceList().size() <= gallery.getSelectedItemPosition()) {
                        finish();
                    } else {
                        ((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
                        bindResource(getCurrentResource());
                    }
                }
                else {
                    // Other types show the current title, then move to the next item: with 5 items
                    // and position 4 selected, 5 <= 5 closes the screen; with position 2 selected,
                    // the selection moves to 3 and that resource is bound.
                    Toast.makeText(getApplicationContext(), "删除" + getCurrentResource().getResourceTitle() + "主题锁屏成功!",
                                   Toast.LENGTH_SHORT).show();
                    if (getResourceList().size() <= gallery.getSelectedItemPosition() + 1) {
                        finish();
                    } else {
                        gallery.setSelection(gallery.getSelectedItemPosition() + 1);
                        bindResource(getCurrentResource());
                    }
                }

            } else if ("screen_bg_deleted".equals(action)) {

            } else if (EntryManager.entryLoadedAction.equals(action)) { // 下载入口完成
                // The entry key is the introduction text after its first underscore, e.g. "a_b_c"
                // gives "b_c"; with no underscore indexOf returns -1 and the whole text is used.
                // Message 3 is posted only when that key resolves to the broadcast's "uri" extra.
                if (getCurrentResource() != null && getCurrentResource().getIntroduction() != null) {
                    String tmp = getCurrentResource().getIntroduction()
                                     .substring(getCurrentResource().getIntroduction().indexOf("_") + 1);
                    if (intent.getStringExtra("uri") != null &&
                        EntryCache.resolveUri(DetailBroadCast.this, tmp).toString().equals(intent.getStringExtra("uri"))) {
                        msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendEmptyMessage(msg.what);
                    }
                }
            } else if (EntryManager.downloadErrorAction.equals(action)) {
                // Failure uses the same key matching and posts the same message 3 as completion.
                if (getCurrentResource() != null && getCurrentResource().getIntroduction() != null) {
                    String tmp = getCurrentResource().getIntroduction()
                                     .substring(getCurrentResource().getIntroduction().indexOf("_") + 1);
                    if (intent.getStringExtra("uri") != null &&
                        EntryCache.resolveUri(DetailBroadCast.this, tmp).toString().equals(intent.getStringExtra("uri"))) {
                        msg = handler.obtainMessage();
                        msg.what = 3;
                        handler.sendEmptyMessage(msg.what);
                    }
                }
            } else if ("screen_set_err".equals(action) ||
                       "screen_resource_broswer_err".equals(action)) {
                // Apply and browse errors post message 4 and show a long load-failure toast, with
                // no id check.
                msg = handler.obtainMessage();
                msg.what = 4;
                handler.sendEmptyMessage(msg.what);
                Toast.makeText(DetailBroadCast.this, getResources().getString(
                                   ResourceUtil.getStringId(DetailBroadCast.this, "toast_resource_load_fail")),
                               Toast.LENGTH_LONG).show();
            }
        }
    };

}
