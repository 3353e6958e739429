package com.fentalix.view.tools.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Passes the state of the checkbox to the dialog when it is dismissed.
 */
final class CheckBoxDismissListener implements DialogInterface.OnDismissListener {

    private ConfirmDialog callback;
    private final CheckBox checkBox;

    CheckBoxDismissListener(ConfirmDialog callback, CheckBox checkBox) {
        this.callback = callback;
        this.checkBox = checkBox;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, including cancel, and reports whether the box is checked at
        // that moment.
        callback.onDialogResult(checkBox.isChecked());
    }
}
