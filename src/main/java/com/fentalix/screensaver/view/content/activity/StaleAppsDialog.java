/*
 * Two-button dialog for MainActivity. The negative button asks ContentManager2 to uninstall stale
 * apps and then closes the dialog; the positive button only closes it.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.view.tools.view.BaseDialog;

final class StaleAppsDialog extends BaseDialog{
	private MainActivity activity;
	
	StaleAppsDialog(MainActivity mainActivity, Context context, String title, String message, String positiveText, String negativeText, boolean cancelable) {
		super(context, title, message, positiveText, negativeText, true);
		activity = mainActivity;
	}
	  
	@Override
	public final void negativeEvent() {
		ContentManager2.getInstance(activity);
		// The uninstall starts before dississ, while the dialog is still up.
		ContentManager2.uninstallStaleApps(activity);
		this.dississ();
	}
	  
	@Override
	public final void positionEvent() {
		this.dississ();
	}

}
