/*
 * Update prompt for MainActivity. The negative button applies the screen named by the intent's
 * value extra, refreshes the notification, and records the click in analytics and in the
 * updata_statistics preferences. The positive button just closes the dialog.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.view.tools.view.BaseDialog;

final class UpdateClickDialog extends BaseDialog {

	  private final Intent intent;
	  private final boolean autoFlag;
	  private final String clickType;
	  /**
	   * Kept separate from the dialog's own context; it is used for the report and the statistics
	   * preferences.
	   */
	  private final Context context;
	  private final String statId;
	  private MainActivity owner;
	  
	  UpdateClickDialog(MainActivity owner, Context dialogContext, String title, String message, String positiveText, String negativeText, boolean cancelable, Intent intent, boolean autoFlag, String clickType, Context context, String statId) {
	    super(dialogContext, title, message, positiveText, negativeText, true);
	    this.owner = owner;
	    this.intent = intent;
	    this.autoFlag = autoFlag;
	    this.clickType = clickType;
	    this.context = context;
	    this.statId = statId;
	  }
	  
	  @Override
	  public final void negativeEvent() {
	    // Closes the dialog stored in owner.updateDialog before doing the work.
	    owner.updateDialog.dississ();
	    ContentManager.getInstance(owner).applyScreen(intent.getExtras().getString("value"));
	    owner.initNotification();
	    // Auto clicks report click_updata; otherwise clickType becomes the prefix, so menu gives
	    // menu_click_updata and a null clickType gives null_click_updata.
	    String content = autoFlag ? "click_updata" : (new StringBuilder(String.valueOf(clickType))).append("_click_updata").toString();
	    DataCollector.getInstance(context).report(statId, "version", content);
	    SharedPreferences.Editor editor = context.getSharedPreferences("updata_statistics", 0).edit();
	    editor.putLong("click_updata_time", System.currentTimeMillis());
	    editor.putString("is_auto", clickType);
	    // This fallback is kept only when the package lookup throws; a manifest without the update
	    // key yields 0 from Bundle.getInt.
	    int version = 2005251400;
	    try {
	      ApplicationInfo ai = owner.getPackageManager().getApplicationInfo(owner.getPackageName(), PackageManager.GET_META_DATA);
	      version = ai.metaData.getInt("update");
	    } catch (PackageManager.NameNotFoundException e) {
	      e.printStackTrace();
	    }
	    editor.putInt("cur_version", version);
	    // commit writes synchronously, so the three values are stored before the handler returns.
	    editor.commit();
	  }
	  
	  @Override
	  public final void positionEvent() {
	    owner.updateDialog.dississ();
	  }
}
