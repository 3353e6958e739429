/*
 * Dialog raised by ParentLoadCallback when a local load comes back empty; both buttons act on the
 * parent activity it holds.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.BaseDialog;

final class NetworkSettingsDialog extends BaseDialog {
    private ParentLoadCallback parent;

    NetworkSettingsDialog(ParentLoadCallback parent, Context context, String title, String message, String positiveText, String negativeText, boolean cancelable) {
        super(context, title, message, positiveText, negativeText, false);
        this.parent = parent;
    }

    @Override
    public final void negativeEvent() {
        // The negative button loads the data again at once.
        this.parent.activity.loadData();
        dississ();
    }

    @Override
    public final void positionEvent() {
        // The positive button opens the system settings screen and sets needRefresh to 1 for the
        // parent activity to act on later. Both buttons then call dississ.
        Intent intent = new Intent("android.settings.SETTINGS");
        this.parent.activity.startActivity(intent);
        this.parent.activity.needRefresh = 1;
        dississ();
    }
}
