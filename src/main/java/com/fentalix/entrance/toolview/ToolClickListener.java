/*
 * Routes a tap on a ToolEntryView icon to that view's performAction, with a 1.5 second debounce.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.view.View;

final class ToolClickListener
implements View.OnClickListener {
    private final Context context;
    private ToolEntryView toolView;

    ToolClickListener(ToolEntryView view, Context context) {
        this.toolView = view;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // lastClickTime starts at the view's construction, so taps in the first 1.5 seconds are
        // dropped. It is advanced only after performAction returns.
        long currentTime = System.currentTimeMillis();
        // Ignores clicks within 1.5 seconds of the last handled one
        if (currentTime - this.toolView.lastClickTime >= 1500L) {
            this.toolView.performAction(this.context);
            this.toolView.lastClickTime = currentTime;
        }
    }
}
