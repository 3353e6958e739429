/*
 * Forwards each click on the dialog's cancel button to ConfirmDialog.onCancel; which view was
 * clicked is ignored.
 */
package com.fentalix.view.tools.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
        
        private ConfirmDialog dialog;
        
        CancelClickListener(ConfirmDialog dialog) {
            
            this.dialog = dialog;
        }
        
        @Override
        public final void onClick(View v) {
            this.dialog.onCancel();
        }
    }
