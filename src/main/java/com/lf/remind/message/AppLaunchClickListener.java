/*
 * Click handler for a reminder row built by ToolReceiver. It launches the app whose
 * ApplicationInfo it holds, then records a click event under the tag it was given.
 */
package com.lf.remind.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;

final class AppLaunchClickListener implements View.OnClickListener {
	private final ApplicationInfo info;
	private final Context context;
	private final String tag;

	AppLaunchClickListener(ToolReceiver toolReceiver, ApplicationInfo info,
			Context context, String tag) {
		this.info = info;
		this.context = context;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		String pacakgeName = info.packageName;
		try {
			Context context2 = context;
			Intent intent = context2.getPackageManager()
					.getLaunchIntentForPackage(pacakgeName);
			// A package with no launcher activity yields a null intent, and startActivity then
			// throws; any exception here is caught, so the event below is still collected.
			context2.startActivity(intent);
		} catch (Exception ex) {
		}
		DataCollector.getInstance(context).collectEvent(tag, "msg", "once_dj");
	}

}
