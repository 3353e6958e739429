/*
 * Receiver for IconShow that passes each refresh key it receives on to the activity's setting
 * layout.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IconShow$3 extends BroadcastReceiver {
    private IconShow iconShow;

    IconShow$3(IconShow iconShow) {
        super();
        this.iconShow = iconShow;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The key may be null if the intent has no such extra; it is passed on to refresh as it
        // is.
        String stringExtra = intent.getStringExtra("key_settings_refresh");
        this.iconShow.settingLayout.refresh(stringExtra);
    }
}
