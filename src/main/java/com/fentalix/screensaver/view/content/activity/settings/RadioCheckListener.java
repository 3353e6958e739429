/*
 * Shows either the confirm button or the install button when the radio choice changes, using the
 * same rules as MusicPlugIn.onResume.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 选择选项时候切换按钮
 */
final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    
    private MusicPlugIn owner;
    
    RadioCheckListener(MusicPlugIn plugIn) {
        this.owner = plugIn;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not read; the current checked state of both radio buttons decides which
        // button is shown.
        if (owner.localRadio.isChecked()) {
            owner.layoutBtn.setVisibility(View.GONE);
            owner.sureLayoutBtn.setVisibility(View.VISIBLE);
        } else if (owner.ttdtRadio.isChecked()) {
            int widgetState =
                    owner.plugManager
                            .findWidgetProvider(owner.getApplicationContext(),
                                    owner.packageName);
            // On 0 the widget option gets the confirm button, as in onResume; any other value
            // shows the install button.
            if (widgetState == 0) {
                owner.layoutBtn.setVisibility(View.GONE);
                owner.sureLayoutBtn.setVisibility(View.VISIBLE);
            } else {
                owner.layoutBtn.setVisibility(View.VISIBLE);
                owner.sureLayoutBtn.setVisibility(View.GONE);
            }
        }
    }
    
}
