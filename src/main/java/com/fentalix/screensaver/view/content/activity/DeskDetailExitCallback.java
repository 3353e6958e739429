/*
 * Confirm handler of the exit dialog for a BaseDeskDetail screen: it marks the detail as exiting,
 * finishes it, exits the app through ConvertUtils and then obtains the DataCollector instance.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.view.ExitDialog;

final class DeskDetailExitCallback extends ExitDialog {

  private BaseDeskDetail detail;
  
  DeskDetailExitCallback(BaseDeskDetail deskDetail, Context context) {
    super(context);
    detail = deskDetail;
  }
  
  @Override
  public final void onConfirm() {
	detail.detailInit = true;
	detail.finish();
	ConvertUtils.exitApp(detail);
	// Any exception from the data collector is printed and swallowed, so it cannot escape
	// onConfirm.
	try {
	    DataCollector.getInstance(this.detail);
	} catch (Exception e) {
		e.printStackTrace();
    }
  }
}
