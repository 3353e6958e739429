/*
 * Passes Wi-Fi state changes from the WifiTool to the WifiToolView's icon.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.ToggleListener;
import com.fentalix.tool.ResourceUtil;

final class WifiStateListener
implements ToggleListener {
    private final Context context;
    private WifiToolView view;

    WifiStateListener(WifiToolView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        // Only switching off changes the icon here, to the image applyWifiIcon uses for level 0.
        // Switching on waits for onLevelChanged to report a level.
        if (!enabled) {
            this.view.getIconView().setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_wifi_5"));
        }
    }

    @Override
    public final void onLevelChanged(int level) {
        ImageView iconView = this.view.getIconView();
        Context context = this.context;
        // Uses the same level-to-image mapping as the initial icon.
        WifiToolView.applyWifiIcon(iconView, level, context);
    }
}
