/*
 * Receiver for MoreSettings that closes the screen on welcome_load and refreshes all four setting
 * layouts on a settings refresh broadcast.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MoreSettings$1 extends BroadcastReceiver {
    private MoreSettings settings;

    MoreSettings$1(MoreSettings moreSettings) {
        super();
        this.settings = moreSettings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Equals is called on the constant, so an intent with no action matches neither branch.
        if("welcome_load".equals(intent.getAction())) {
            this.settings.finish();
        }
        else if("action_settings_refresh".equals(intent.getAction())) {
            // The same key, possibly null, is given to each of the four layouts, so every one of
            // them gets the chance to update.
            String stringExtra = intent.getStringExtra("key_settings_refresh");
            this.settings.accelerationLayout.refresh(stringExtra);
            this.settings.unlockAnimLayout.refresh(stringExtra);
            this.settings.phoneMessageLayout.refresh(stringExtra);
            this.settings.lockWifiPictureLayout.refresh(stringExtra);
        }
    }
}
