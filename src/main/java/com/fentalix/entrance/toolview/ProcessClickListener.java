/*
 * Handles taps on the process-clean icon. A tap at least 1.5 seconds after the last accepted one
 * calls startClean and records a usage event and a one-time event.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

final class ProcessClickListener
implements View.OnClickListener {
    private final Context context;
    private ProcessCleanToolView view;

    ProcessClickListener(ProcessCleanToolView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at construction, so taps in the first 1.5 seconds are ignored. For
        // example, a tap 1499 ms after the last accepted one is dropped, and one at 1500 ms
        // passes.
        if (currentTime - this.view.lastClickTime >= 1500L) {
            this.view.startClean(this.context);
            // Updated only for accepted taps.
            this.view.lastClickTime = currentTime;
            String entryModuleName = this.context.getString(ResourceUtil.getStringId(this.context, "module_entry"));
            DataCollector.getInstance(this.context).recordEvent(entryModuleName, "lenovoclean", "dj_gongju");
            DataCollector.getInstance(this.context).recordEventOnce(entryModuleName, "lenovoclean", "once_dj_gongju");
        }
    }
}
