/*
 * Handles taps on the memory-clean icon. A tap at least 1.5 seconds after the last accepted one
 * starts a clean on the shared CleanToolView, then records a usage event and a one-time event.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

final class CleanClickListener
implements View.OnClickListener {
    private final Context context;
    private CleanToolView cleanView;

    CleanClickListener(CleanToolView cleanView, Context context) {
        this.cleanView = cleanView;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at the view's construction time, so taps in the first 1.5 seconds
        // are dropped too. For example, a tap 900 ms after the last accepted one does nothing.
        if (currentTime - this.cleanView.lastClickTime >= 1500L) {
            this.cleanView.startClean(this.context);
            // Set after startClean and only for accepted taps, so dropped taps don't extend the
            // wait.
            this.cleanView.lastClickTime = currentTime;
            String entryModuleName = this.context.getString(ResourceUtil.getStringId(this.context, "module_entry"));
            DataCollector.getInstance(this.context).recordEvent(entryModuleName, "clean", "dj_gongju");
            DataCollector.getInstance(this.context).recordEventOnce(entryModuleName, "clean", "once_dj_gongju");
        }
    }
}
