/*
 * Cancel listener for the network error dialog; it does nothing and ignores its constructor
 * argument.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    CancelListener(final CustomAssemblyEditor owner) {
        //not used
    }

  @Override
  public void onCancel(final DialogInterface dialog) {
    
  }
}
