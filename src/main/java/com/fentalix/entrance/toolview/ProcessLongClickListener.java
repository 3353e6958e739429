/*
 * On a long press of the process-clean icon, vibrates for 100 ms and opens the controller's
 * whitelist screen.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

final class ProcessLongClickListener
implements View.OnLongClickListener {
    private final Context context;
    private ProcessCleanToolView view;

    ProcessLongClickListener(ProcessCleanToolView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View v) {
        ((Vibrator)this.context.getSystemService("vibrator")).vibrate(100L);
        this.view.openWhitelist();
        // Returning false leaves the event unconsumed, so a normal click may follow when the
        // finger lifts.
        return false;
    }
}
