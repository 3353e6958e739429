/*
 * Toggles the checkbox of the no-remind row. Each click flips a local flag, swaps the checkbox
 * between the checked and unchecked drawables, and writes the opposite of the flag into the owning
 * dialog's enabled field.
 */
package com.fentalix.controler.tools.spread.view;

import android.view.View;
import android.widget.ImageView;

final class CheckboxToggleListener implements View.OnClickListener {
    private DialogContentView contentView;
    private final ImageView checkbox;
    private final int checkedResId;
    private final int uncheckedResId;
    private boolean checked;

    CheckboxToggleListener(DialogContentView contentView, ImageView checkbox, int checked, int unchecked) {
        this.contentView = contentView;
        this.checkbox = checkbox;
        this.checkedResId = checked;
        this.uncheckedResId = unchecked;
        // Starts unchecked, which matches the unchecked image and the enabled value of true that
        // createNoRemindRow sets.
        this.checked = false;
    }

    @Override
    public final void onClick(View v) {
        checked = !checked;
        // A checked box makes SpreadDialog.isEnabled return false, and unchecking it sets the
        // value back to true.
        contentView.dialog.enabled = !checked;
        if (checked) {
            checkbox.setBackgroundResource(checkedResId);
        } else {
            checkbox.setBackgroundResource(uncheckedResId);
        }
    }
}
