/*
 * Runs on the UI thread 1.5 seconds after ProcessCleanToolView.startClean. It clears the cleaning
 * flag, restores the idle icon and reads the controller's kill result. It then toasts either the
 * count and size freed or a fixed message.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

final class CleanResultTask
implements Runnable {
    private final Context context;
    private ProcessCleanToolView view;

    CleanResultTask(ProcessCleanToolView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void run() {
        String text = "\u624b\u673a\u5df2\u6e05\u7406\u81f3\u6700\u4f73\u72b6\u6001";
        // Clears cleaning so the next accepted tap can start another clean; this happens even when
        // the view is detached.
        ProcessCleanToolView.access$3200(this.view, false);
        ImageView imageView = this.view.iconView;
        // iconView is nulled on detach, and in that case the spinner reset and the toast are both
        // skipped.
        if (imageView != null) {
            imageView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "image_clean"));
            // Element 0 is used as a count of apps and element 1 as a size passed to
            // Formatter.formatFileSize, which takes bytes. For example, {3, 52428800} gives the
            // count 3 followed by the formatted size.
            int[] info = this.view.controller.getKillingProcessResult();
            // A repeat clean within ten seconds of the last result is reported without figures
            if (this.view.lastResultTime == -1L || System.currentTimeMillis() - this.view.lastResultTime > 10000L) {
                // Both values zero means nothing was reported freed, so the fixed message is kept.
                if (info[0] == 0 && info[1] == 0) {
                    text = "\u624b\u673a\u5df2\u6e05\u7406\u81f3\u6700\u4f73\u72b6\u6001";
                } else {
                    StringBuilder stringBuilder = new StringBuilder("\u6e05\u7406\u5e94\u7528");
                    stringBuilder.append(info[0]).append("\u4e2a").append(" ").append("\u5185\u5b58").append(Formatter.formatFileSize((Context)this.context, (long)info[1]));
                    text = stringBuilder.toString();
                }
            } else {
                // Zeroes the returned array in place when the figures are suppressed.
                info[0] = 0;
                info[1] = 0;
            }
            // Set on every run that reaches here. So a chain of cleans, each less than ten seconds
            // after the previous one, keeps suppressing figures.
            this.view.lastResultTime = System.currentTimeMillis();
            this.view.spinView.clearAnimation();
            this.view.spinView.setVisibility(8);
            Toast.makeText((Context)this.context, (CharSequence)text, (int)0).show();
        }
    }
}
