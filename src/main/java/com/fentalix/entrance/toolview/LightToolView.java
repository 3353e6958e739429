/*
 * A tile that toggles the flashlight through a FlashlightTool created in setup. applyIcon draws
 * the on or off icon from the tool's state. A debounced tap switches the light, updates the icon
 * immediately and records a usage event and a one-time event.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.FlashlightTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

public final class LightToolView
extends ToolEntryView {
    /**
     * Set in setup during the base constructor and read by applyIcon there; null after release.
     */
    private FlashlightTool lightSwitch;

    public LightToolView(Context context) {
        super(context);
    }

    @Override
    protected final void applyIcon(ImageView imageView, Context context) {
        if (this.lightSwitch.isFlashlightOn()) {
            imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_light_open"));
            return;
        }
        imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_light_close"));
    }

    @Override
    protected final void onLongPress() {
    }

    @Override
    protected final void performAction(Context context) {
        // Chooses the action from the tool's current state, so each accepted tap reverses the
        // previous one.
        if (this.lightSwitch.isFlashlightOn()) {
            this.lightSwitch.turnOff();
            this.getIconView().setBackgroundResource(ResourceUtil.getDrawableId(context, "image_light_close"));
        } else {
            this.lightSwitch.turnOn();
            this.getIconView().setBackgroundResource(ResourceUtil.getDrawableId(context, "image_light_open"));
        }
        String entryModuleName = context.getString(ResourceUtil.getStringId(context, "module_entry"));
        DataCollector.getInstance(context).recordEvent(entryModuleName, "light", "dj_gongju");
        DataCollector.getInstance(context).recordEventOnce(entryModuleName, "light", "once_dj_gongju");
    }

    @Override
    protected final void release() {
        // Drops the tool reference; nothing else is freed here.
        this.lightSwitch = null;
    }

    @Override
    protected final void setup(Context context) {
        this.lightSwitch = new FlashlightTool();
    }
}
