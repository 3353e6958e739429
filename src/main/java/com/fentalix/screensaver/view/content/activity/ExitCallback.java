/*
 * Confirm handler of the exit dialog for MainActivity: it sets exitOnDestroy, finishes the
 * activity, exits the app through ConvertUtils and then obtains the DataCollector instance.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.view.ExitDialog;

final class ExitCallback extends ExitDialog {

  private MainActivity activity;
  
  ExitCallback(MainActivity mainActivity, Context context) {
    super(context);
    activity = mainActivity;
  }
  
  @Override
  public final void onConfirm() {
	// Set before finish(), so the flag is already true when the activity's teardown callbacks run.
	activity.exitOnDestroy = true;
	activity.finish();
	ConvertUtils.exitApp(activity);
	try {
	    DataCollector.getInstance(this.activity);
	} catch (Exception ignored) {
		// NO-OP 
    }
  }
}
