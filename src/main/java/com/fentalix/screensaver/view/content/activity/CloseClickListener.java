/*
 * Calls finish on the LockPatternSetActivity given at construction whenever the view it listens to
 * is clicked.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private LockPatternSetActivity activity;

    CloseClickListener(LockPatternSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
