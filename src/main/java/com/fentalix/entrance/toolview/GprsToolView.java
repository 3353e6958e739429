/*
 * A tile that toggles mobile data. setup creates a MobileDataTool, and applyIcon draws the open or
 * closed icon from its state. A debounced tap flips the state, redraws the icon at once and
 * records a usage event and a one-time event. On detach, release clears the listener and frees the
 * tool.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

public final class GprsToolView
extends ToolEntryView {
    /**
     * Created in setup, which the base constructor calls before applyIcon. It has no initializer,
     * so the tool is not overwritten after super returns.
     */
    private MobileDataTool mobileData;

    public GprsToolView(Context context) {
        super(context);
        this.getIconView();
    }

    @Override
    protected final void applyIcon(ImageView imageView, Context context) {
        // Reads mobileData, which setup has already set by the time the base constructor calls
        // this method.
        if (this.mobileData.isMobileDataEnabled()) {
            imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_gprs_open"));
            return;
        }
        imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_gprs_close"));
    }

    @Override
    protected final void onLongPress() {
    }

    @Override
    protected final void performAction(Context context) {
        // The icon is set from the intended state right away, without waiting for a change
        // notification.
        if (this.mobileData.isMobileDataEnabled()) {
            this.mobileData.disableMobileData();
            this.getIconView().setBackgroundResource(ResourceUtil.getDrawableId(context, "image_gprs_close"));
        } else {
            this.mobileData.enableMobileData();
            this.getIconView().setBackgroundResource(ResourceUtil.getDrawableId(context, "image_gprs_open"));
        }
        String entryModuleName = context.getString(ResourceUtil.getStringId(context, "module_entry"));
        DataCollector.getInstance(context).recordEvent(entryModuleName, "gprs", "dj_gongju");
        DataCollector.getInstance(context).recordEventOnce(entryModuleName, "gprs", "once_dj_gongju");
    }

    @Override
    protected final void release() {
        // The null guard and the reset below make a repeated release do nothing.
        if (this.mobileData != null) {
            // Clears the listener before the tool is released.
            this.mobileData.registerListener(null);
            this.mobileData.release();
            this.mobileData = null;
        }
    }

    @Override
    protected final void setup(Context context) {
        this.mobileData = new MobileDataTool(context);
    }
}
