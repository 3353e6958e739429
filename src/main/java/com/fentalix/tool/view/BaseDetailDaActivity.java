/*
 * Base for detail screens that offer one advertised download. requestData fetches ad info through
 * EntranceAd and logs a one-time open event. One setButtonText overload binds a click listener to
 * the button container; the other runs the click logic, which debounces taps, checks the network,
 * and starts, resumes or pauses the MultiFunDownload task. Subclasses supply the UI reactions
 * through the abstract download and button callbacks. isCollectEnabled limits each analytics event
 * to once per key and recordParams.
 */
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
    String recordParams;
    DownloadListener downloadListener;
    boolean shouldShowAd = false;
    boolean wifi;
    boolean autoOpen = true;
    TextView statusText;
    boolean isAlive = false;
    ImageView image;
    RelativeLayout imageContainer;
    EntryImageCache imageHelper;
    long lastClickTime;
    MultiFunDownload downloadTask;
    /**
     * Receives messages from the EntryImageCache created in loadAdImage. It is built by a field
     * initializer, so it exists before onCreate runs.
     */
    Handler handler = new DetailDaHandler(this);
    AdInfo adInfo;
    private RelativeLayout buttonContainer;
    /**
     * Set by setWifiDown. When it is true together with downloadRequested, the next click resumes
     * the task instead of toggling it.
     */
    boolean pendingResume = false;
    private SharedPreferences prefs;
    boolean downloadRequested = false;
    int downloadFlags;

    /**
     * The message and button texts are looked up by resource name at call time, while the title is
     * a fixed literal.
     */
    final void showNetError(Context context) {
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
    final boolean isCollectEnabled(Context context, String data) {
        boolean result = false;
        if(recordParams != null) {
            // Example: data "open" with recordParams "p1" gives the key "openp1", so the same
            // event is tracked separately per item. With null recordParams the key is just "open".
            data = String.valueOf(data) + recordParams;
        }

        if(this.prefs == null) {
            this.prefs = context.getSharedPreferences("data_collect", 0);
        }

        // Already recorded: result stays false and nothing is written.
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
        activity.imageHelper = new EntryImageCache(info, activity.handler);
        activity.imageHelper.preloadBackground(activity.context);
    }

    final void showAd(AdInfo info) {
        loadAdImage(this, info);
    }

    /**
     * Puts a loading placeholder on the image and hides the container with GONE (8). Both views
     * are kept in fields for later use.
     */
    public void loadImageBg(ImageView image, RelativeLayout layout) {
        this.shouldShowAd = true;
        image.setBackgroundResource(ResourceUtil.getDrawableId(this, "image_loading_ttplayer_bg"));
        layout.setVisibility(8);
        this.image = image;
        this.imageContainer = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.context = this;
        // -1 lets the first click pass the 1500 ms check below.
        this.lastClickTime = -1;
        // Type 2 is recorded as wifi; any other type leaves wifi false.
        if(ConvertUtils.getNetworkType(this.context) == 2) {
            this.wifi = true;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        this.isAlive = false;
        super.onDestroy();
    }

    public void requestData(String recordParams, Context context) {
        if(this.context == null) {
            this.context = context;
        }

        this.recordParams = recordParams;
        // The "sopen" event is sent at most once per recordParams, via isCollectEnabled.
        if(this.isCollectEnabled(context, "open")) {
            DataCollector.getInstance(this.context).collect(this.context, this.recordParams, "sopen");
        }

        new EntranceAd(context).requestAdInfo(this.recordParams, new DetailDaAdCallback(this, context));
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setButtonText(Context context) {
        this.statusText = new TextView(context);
        long now = System.currentTimeMillis();
        // Debounce example: with the last click at 10000 ms, a tap at 11000 ms (1000 ms later) is
        // ignored. A tap at 11500 ms runs and becomes the new last click.
        if(now - this.lastClickTime >= 1500) {
            this.lastClickTime = now;
            if(this.isCollectEnabled(this.context, "click")) {
                DataCollector.getInstance(this.context).collect(this.context, this.recordParams, "sclick");
            }

            int connType = ConvertUtils.getNetworkType(this.context);
            // Type 0 only shows the settings dialog and logs a one-time no-network event.
            if(connType == 0) {
                this.showNetError(this.context);
                if(this.isCollectEnabled(this.context, "clickshownonet")) {
                    DataCollector.getInstance(this.context).collect(this.context, this.recordParams, "sclickshownonet");
                }
            }
            else {
                boolean useMobile = true;
                if(connType == 2) {
                    useMobile = false;
                }

                this.wifi = (!useMobile);
                // Without ad info there is no task to drive, so the info is requested and
                // downloadRequested records that a download was asked for.
                if(this.adInfo == null) {
                    this.requestData(this.recordParams, this.context);
                    this.downloadRequested = true;
                }
                else {
                    // A pending wifi resume switches the task to mode 1 and reactivates it without
                    // calling start.
                    if(this.pendingResume && this.downloadRequested) {
                        this.downloadTask.setMode(1);
                        this.pendingResume = false;
                        this.downloadTask.setActive(true);
                    }
                    else {
                        this.pendingResume = false;
                        if(this.downloadTask.isDownloading()) {
                            // A running download on type 2 keeps going. On any other connection
                            // the click pauses it and logs a one-time pause event.
                            if(connType == 2) {
                            }
                            else {
                                this.downloadTask.pause();
                                if(this.isCollectEnabled(this.context, "clickpaush")) {
                                    DataCollector.getInstance(this.context).collect(this.context, this.recordParams, "sclickpaush");
                                }
                            }
                        }
                        else {
                            // Otherwise the task is activated if needed, set to mode 1 and
                            // started, and the status text shows the prepare string.
                            if(!this.downloadTask.isActive()) {
                                this.downloadTask.setActive(true);
                            }

                            this.downloadTask.setMode(1);
                            this.downloadTask.start();
                            this.statusText.setText(ResourceUtil.getStringId(this.context, "detail_da_prepare"));
                        }
                    }
                }
            }
        }

        // Also reached for ignored taps, so isAlive becomes true on every call.
        this.isAlive = true;
    }

    /**
     * Stores the views and routes container clicks to DetailDaClickListener.
     */
    public void setButtonText(RelativeLayout buttonContainer, TextView statusText, Context context) {
        this.buttonContainer = buttonContainer;
        this.statusText = statusText;
        this.buttonContainer.setOnClickListener(new DetailDaClickListener(this, context));
        this.isAlive = true;
    }

    /**
     * A null listener is replaced by a DetailDaDownloadListener bound to this activity.
     */
    public void setDownloadListener(DownloadListener downloadListener, Context context) {
        this.downloadListener = downloadListener;
        if(this.downloadListener == null) {
            this.downloadListener = new DetailDaDownloadListener(this, context);
        }
    }

    /**
     * The flag only changes while the network type is 2; on any other type the call is ignored.
     */
    public void setWifiDown(boolean pendingResume, Context context) {
        if(ConvertUtils.getNetworkType(context) == 2) {
            this.pendingResume = pendingResume;
        }
    }
}
