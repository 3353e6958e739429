package com.fentalix.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.MultiFunDownload;
import com.fentalix.entrance.tools.EntryImageCache;
import com.fentalix.tool.ResourceUtil;

import ad.entrance.AdInfo;
import ad.entrance.EntranceAd;

public abstract class BaseDetailDaActivity extends Activity {
    Context context;
    String itemId;
    DownloadListener downloadListener;
    boolean imageLoaded = false;
    boolean onWifi;
    boolean autoOpen = true;
    TextView statusText;
    boolean buttonReady = false;
    ImageView imageView;
    RelativeLayout loadingView;
    EntryImageCache adLoader;
    long lastClickTime;
    MultiFunDownload downloader;
    Handler handler = new DetailDaHandler(this);
    AdInfo downloadInfo;
    private RelativeLayout buttonContainer;
    boolean wifiDownloadEnabled = false;
    private SharedPreferences prefs;
    boolean requested = false;

    final void showNetworkErrorDialog(Context context) {
        String message = context.getResources().getString(ResourceUtil.getStringId(context, "content_web_is_closed"));
        String settingsText = context.getResources().getString(ResourceUtil.getStringId(context, "content_web_settings"));
        String cancelText = context.getResources().getString(ResourceUtil.getStringId(context, "content_web_canel"));
        new WifiSettingsDialog(this, context, "网络异常", message, settingsText, cancelText).show();
    }

    public abstract void onInstall();

    public abstract void onDownloadOver(int state);

    public abstract void onDownloadPause();

    public abstract void onDownloadRefresh(int progress);

    public abstract void onDownloadStart();

    public abstract void onDownloading();

    public abstract void onButtonClick();

    // Returns true only the first time the given key (suffixed with the item id) is seen
    final boolean markCollectedOnce(Context context, String data) {
        boolean result = false;
        if(itemId != null) {
            data = String.valueOf(data) + itemId;
        }

        if(this.prefs == null) {
            this.prefs = context.getSharedPreferences("data_collect", 0);
        }

        if(this.prefs.getBoolean(data, false)) {
        }
        else {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(data, true);
            editor.commit();
            result = true;
        }

        return result;
    }

    // Starts loading the ad image; results are delivered to the activity's handler
    static void loadAdImage(BaseDetailDaActivity activity, AdInfo info) {
        activity.adLoader = new EntryImageCache(info, activity.handler);
        activity.adLoader.loadImage(activity.context);
    }

    public void loadImageBg(ImageView imageView, RelativeLayout layout) {
        this.imageLoaded = true;
        imageView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_loading_ttplayer_bg"));
        layout.setVisibility(8);
        this.imageView = imageView;
        this.loadingView = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.context = this;
        this.lastClickTime = -1;
        if(ConvertUtils.getNetworkType(this.context) == 2) {
            this.onWifi = true;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        this.buttonReady = false;
        super.onDestroy();
    }

    public void requestData(String itemId, Context context) {
        if(this.context == null) {
            this.context = context;
        }

        this.itemId = itemId;
        if(this.markCollectedOnce(context, "open")) {
            DataCollector.getInstance(this.context).collect(this.context, this.itemId, "sopen");
        }

        new EntranceAd(context).requestAdInfo(this.itemId, new DetailDaAdCallback(this, context));
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setButtonText(Context context) {
        this.statusText = new TextView(context);
        long now = System.currentTimeMillis();
        if(now - this.lastClickTime >= 1500) {
            this.lastClickTime = now;
            if(this.markCollectedOnce(this.context, "click")) {
                DataCollector.getInstance(this.context).collect(this.context, this.itemId, "sclick");
            }

            int connType = ConvertUtils.getNetworkType(this.context);
            if(connType == 0) {
                this.showNetworkErrorDialog(this.context);
                if(this.markCollectedOnce(this.context, "clickshownonet")) {
                    DataCollector.getInstance(this.context).collect(this.context, this.itemId, "sclickshownonet");
                }
            }
            else {
                boolean useMobile = true;
                if(connType == 2) {
                    useMobile = false;
                }

                this.onWifi = (!useMobile);
                if(this.downloadInfo == null) {
                    this.requestData(this.itemId, this.context);
                    this.requested = true;
                }
                else {
                    if(this.wifiDownloadEnabled && this.requested) {
                        this.downloader.setMode(1);
                        this.wifiDownloadEnabled = false;
                        this.downloader.setActive(true);
                    }
                    else {
                        this.wifiDownloadEnabled = false;
                        if(this.downloader.isDownloading()) {
                            if(connType == 2) {
                            }
                            else {
                                this.downloader.pause();
                                if(this.markCollectedOnce(this.context, "clickpaush")) {
                                    DataCollector.getInstance(this.context).collect(this.context, this.itemId, "sclickpaush");
                                }
                            }
                        }
                        else {
                            if(!this.downloader.isActive()) {
                                this.downloader.setActive(true);
                            }

                            this.downloader.setMode(1);
                            this.downloader.start();
                            this.statusText.setText(ResourceUtil.getStringId(this.context, "detail_da_prepare"));
                        }
                    }
                }
            }
        }

        this.buttonReady = true;
    }

    public void setButtonText(RelativeLayout buttonContainer, TextView statusText, Context context) {
        this.buttonContainer = buttonContainer;
        this.statusText = statusText;
        this.buttonContainer.setOnClickListener(new DetailDaClickListener(this, context));
        this.buttonReady = true;
    }

    public void setDownloadListener(DownloadListener downloadListener, Context context) {
        this.downloadListener = downloadListener;
        if(this.downloadListener == null) {
            this.downloadListener = new DetailDaDownloadListener(this, context);
        }
    }

    public void setWifiDown(boolean wifiDownloadEnabled, Context context) {
        if(ConvertUtils.getNetworkType(context) == 2) {
            this.wifiDownloadEnabled = wifiDownloadEnabled;
        }
    }
}
