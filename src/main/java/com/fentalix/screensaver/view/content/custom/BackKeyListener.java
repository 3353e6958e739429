/*
 * Closes the editor's activity when the back key reaches the network error dialog.
 */
package com.fentalix.screensaver.view.content.custom;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
  private CustomAssemblyEditor owner;
  
  BackKeyListener(final CustomAssemblyEditor editor) {
    owner = editor;
  }

  @Override
  public boolean onKey(final DialogInterface dialog, final int keyCode, 
          final KeyEvent event) {
    // onKey fires on key down and key up, so isFinishing prevents a second finish; returning false
    // keeps the dialog's own key handling. owner.context must be an Activity.
    if (keyCode == KeyEvent.KEYCODE_BACK) 
        if (!((Activity) owner.context).isFinishing())
          ((Activity) owner.context).finish();
    return false;
  }
}
