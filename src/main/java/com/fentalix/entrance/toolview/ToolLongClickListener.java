/*
 * On a long press of a tool icon, vibrates for 100 ms and calls the view's onLongPress hook.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

final class ToolLongClickListener
implements View.OnLongClickListener {
    private final Context context;
    private ToolEntryView toolView;

    ToolLongClickListener(ToolEntryView view, Context context) {
        this.toolView = view;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View v) {
        ((Vibrator)this.context.getSystemService("vibrator")).vibrate(100L);
        this.toolView.onLongPress();
        // Returning false leaves the long press unconsumed, so a click may still follow on
        // release.
        return false;
    }
}
