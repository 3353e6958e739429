/*
 * Saves the chosen music source when the confirm button is clicked, then broadcasts a settings
 * refresh and closes MusicPlugIn.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.Intent;
import android.view.View;

import com.fentalix.controler.tools.settings.SettingsStore;

final class PlugButtonClickListener implements View.OnClickListener {
    
    private MusicPlugIn owner;
    
    PlugButtonClickListener(MusicPlugIn owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        // Local turns the player switch off and stores 0. If neither radio is checked, nothing is
        // stored, but the broadcast and finish still happen.
        if (owner.localRadio.isChecked()) {
            owner.plugManager.setPlayerSwitch(owner, false);
            SettingsStore.getInstance(owner).putInt("music_plug_in", 0);
        } else if (owner.ttdtRadio.isChecked()) {
            owner.plugManager.setPlayerSwitch(owner, true);
            int playerState =
                    owner.plugManager
                            .getPlayerWidgetState(owner.getApplicationContext());
            // 1 is stored only when the widget state reads 1 after the switch is turned on;
            // otherwise the stored value stays as it was.
            if (playerState == 1) {
                //播放器插件状态为开启时写入设置
                SettingsStore.getInstance(owner).putInt("music_plug_in", 1);
            }
        }
        
        Intent intent = new Intent();
        intent.setAction("action_settings_refresh");
        owner.sendBroadcast(intent);
        
        owner.finish();
    }
    
}
