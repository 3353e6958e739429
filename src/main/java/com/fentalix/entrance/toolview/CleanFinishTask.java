/*
 * Runs on the UI thread 1.5 seconds after CleanToolView.startClean. It clears the view's cleaning
 * flag, stops the spinner and restores the idle icon. It then shows a toast comparing available
 * memory now with the reading taken before the clean.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.weather.db.SystemUtils;

final class CleanFinishTask
implements Runnable {
    private final Context context;
    private CleanToolView cleanView;
    /**
     * Holds the available-memory reading that startClean took before killing background apps, not
     * a clock time.
     */
    private final long startTime;

    CleanFinishTask(CleanToolView view, Context context, long startTime) {
        this.cleanView = view;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // Cleared first, so a new clean can start even when the view has been detached.
        this.cleanView.cleaning = false;
        ImageView imageView = this.cleanView.cleanIcon;
        // cleanIcon is nulled when the view leaves the window, and in that case the task stops
        // here without a toast.
        if (imageView != null) {
            imageView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_clean"));
            this.cleanView.spinIcon.clearAnimation();
            // 8 is View.GONE, which hides the spinner until the next clean.
            this.cleanView.spinIcon.setVisibility(8);
            SystemUtils systemUtils = this.cleanView.cleaner;
            long delta = SystemUtils.getAvailableMemory();
            Context context = this.context;
            // Divides by 1024 and drops the sign. For example, 300000 before and 350000 after
            // gives 48, which is above 10, so the toast with the figure and "M" shows. A result of
            // 10 or less falls through to the fixed message below.
            delta = (delta - this.startTime) / 1024L;
            Long cleaned = delta < 0L ? -delta : delta;
            if (cleaned > 10L) {
                Toast.makeText((Context)this.context, (CharSequence)("\u6e05\u7406\u4e86" + Long.toString(cleaned) + "M\u5185\u5b58"), (int)0).show();
                return;
            }
        } else {
            return;
        }
        Toast.makeText((Context)this.context, (CharSequence)"\u624b\u673a\u5df2\u6e05\u7406\u81f3\u6700\u4f73\u72b6\u6001", (int)0).show();
    }
}
