/*
 * Click handler that opens the system widget picker with a newly allocated widget id and records
 * the click.
 */
package com.fentalix.tool.view;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;

final class DaWidgetPickListener implements View.OnClickListener {
	private DaWidgetActivity activity;
	DaWidgetPickListener(DaWidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		// Every click allocates a fresh id from the host, and the picker result comes back to the
		// activity's onActivityResult under request code 1.
		int appWidgetId = activity.appWidgetHost.allocateAppWidgetId();
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		activity.startActivityForResult(intent, 1);
		DataCollector.getInstance(
			activity).record("widget", "_ttplay", "click_choice");
	}
}
