/*
 * Click handler for the custom layout's close view; it cancels the dialog that owns the content
 * view.
 */
package com.fentalix.controler.tools.spread.view;

import android.view.View;

final class TitleCloseListener implements View.OnClickListener {
    private DialogContentView contentView;

    TitleCloseListener(DialogContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View v) {
        contentView.dialog.cancel();
    }
}
