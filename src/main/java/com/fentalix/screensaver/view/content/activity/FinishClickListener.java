/*
 * Click listener that finishes the PasswordNumberActivity it was built with, whichever view was
 * clicked.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
  private PasswordNumberActivity activity;
  
  FinishClickListener(PasswordNumberActivity passwordActivity) {
    activity = passwordActivity;
  }
  
  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
