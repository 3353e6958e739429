/*
 * Closes the owning MusicPlugIn when a welcome_load broadcast arrives; MusicPlugIn registers it
 * for that action only.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 welcome_load 广播时关闭页面。
 * 
 */
class MusicPlugInReceiver extends BroadcastReceiver {
    
    private MusicPlugIn owner;
    
    MusicPlugInReceiver(MusicPlugIn plugIn) {
        super();
        owner = plugIn;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant comes first, so a null action is simply ignored.
        if ("welcome_load".equals(action)) {
            owner.finish();
        }
    }
    
}
