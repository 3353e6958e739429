/*
 * On a long press of the clean icon, vibrates the device for 100 ms and calls
 * CleanToolView.onLongPress, which is empty.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

final class CleanLongClickListener
implements View.OnLongClickListener {
    private final Context context;
    private CleanToolView cleanView;

    CleanLongClickListener(CleanToolView cleanView, Context context) {
        this.cleanView = cleanView;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View v) {
        ((Vibrator)this.context.getSystemService("vibrator")).vibrate(100L);
        CleanToolView view = this.cleanView;
        CleanToolView.onLongPress();
        // Returning false leaves the long press unconsumed, so lifting the finger may still
        // deliver a normal click.
        return false;
    }
}
