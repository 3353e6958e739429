/*
 * On each click, clears the keyboard of the given LockPatternSetActivity and sets its stored
 * pattern to null, so a new pattern starts from scratch.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    private LockPatternSetActivity activity;

    ResetClickListener(LockPatternSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.keyboard.reset();
        this.activity.pattern = null;
    }
}
