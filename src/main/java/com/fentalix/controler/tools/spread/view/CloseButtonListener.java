/*
 * Click handler for the built-in title's close image; it cancels the dialog that owns the content
 * view.
 */
package com.fentalix.controler.tools.spread.view;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
    private DialogContentView contentView;

    CloseButtonListener(DialogContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View v) {
        contentView.dialog.cancel();
    }
}
