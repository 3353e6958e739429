/*
 * Click listener that starts SettingsActivity, using the given HotResource both as the Intent's
 * context and as the activity that launches it.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

final class SettingsOpenListener implements View.OnClickListener {
    private HotResource resource;

    SettingsOpenListener(HotResource resource) {
        this.resource = resource;
    }


    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(resource,
                                   SettingsActivity.class);
        resource.startActivity(intent);
    }
}
