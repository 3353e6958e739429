/*
 * A tile that toggles Wi-Fi and shows signal strength. setup creates a WifiTool during the base
 * constructor, and applyIcon draws its current level. The constructor then registers a
 * WifiStateListener so that later level and on/off changes redraw the icon. A debounced tap
 * enables Wi-Fi when the level is 0 and disables it otherwise, recording usage events either way.
 * On detach, release clears the listener and frees the tool.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

public final class WifiToolView
extends ToolEntryView {
    /**
     * Created in setup. It has no initializer, so the value set during the base constructor
     * survives.
     */
    private WifiTool wifiTool;

    public WifiToolView(Context context) {
        super(context);
        // Registered after super returns, by which point wifiTool exists and the icon view is
        // built.
        this.wifiTool.registerListener(new WifiStateListener(this, context));
    }

    /**
     * Maps a level to an image: 0 to image_wifi_5, -1 to image_wifi_6, 1 through 4 to image_wifi_1
     * through image_wifi_4, and any other value to image_wifi_4. For example, level 7 shows
     * image_wifi_4.
     */
    static void applyWifiIcon(ImageView imageView, int level, Context context) {
        switch (level) {
            case 0: {
                imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_5"));
                break;
            }
            case -1: {
                imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_6"));
                break;
            }
            case 1: {
                imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_1"));
                break;
            }
            case 2: {
                imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_2"));
                break;
            }
            case 3: {
                imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_3"));
                break;
            }
            case 4: {
                imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_4"));
                break;
            }
            default: {
                imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_4"));
            }
        }
    }

    /**
     * Passes its arguments to applyWifiIcon unchanged.
     */
    static void access$2400(WifiToolView toolView, ImageView imageView, int level, Context context) {
        applyWifiIcon(imageView, level, context);
    }

    @Override
    protected final void applyIcon(ImageView imageView, Context context) {
        WifiToolView.applyWifiIcon(imageView, this.wifiTool.getWifiSignalLevel(), context);
    }

    @Override
    protected final void onLongPress() {
    }

    @Override
    protected final void performAction(Context context) {
        // Level 0 is treated as Wi-Fi off. After enabling, the icon shows the level -1 image until
        // onLevelChanged reports a new level.
        if (this.wifiTool.getWifiSignalLevel() == 0) {
            this.wifiTool.enableWifi();
            this.getIconView().setBackgroundResource(ResourceUtil.getDrawableId(context, "image_wifi_6"));
        } else {
            // No icon is set here; the icon changes when WifiStateListener is notified.
            this.wifiTool.disableWifi();
        }
        String entryModuleName = context.getString(ResourceUtil.getStringId(context, "module_entry"));
        DataCollector.getInstance(context).recordEvent(entryModuleName, "wifi", "dj_gongju");
        DataCollector.getInstance(context).recordEventOnce(entryModuleName, "wifi", "once_dj_gongju");
    }

    @Override
    protected final void release() {
        // Clears the listener before releasing the tool; the null guard and the reset make a
        // repeated release do nothing.
        if (this.wifiTool != null) {
            this.wifiTool.registerListener(null);
            this.wifiTool.release();
            this.wifiTool = null;
        }
    }

    @Override
    protected final void setup(Context context) {
        this.wifiTool = new WifiTool(context);
    }
}
