/*
 * Click handler that starts a player activity for the package named in the activity's entry
 * intent, then records a widget click event.
 */
package com.fentalix.tool.view;

import android.content.Intent;
import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;

final class DaWidgetOpenPlayerListener implements View.OnClickListener {

	private DaWidgetActivity activity;

	DaWidgetOpenPlayerListener(DaWidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The package is read from entry's intent, so entry must be set before any click arrives.
		Intent intent = ConvertUtils.getPlayerIntent(
			activity, activity.entry.getIntent().getPackage()
		);
		activity.startActivity(intent);
		DataCollector.getInstance(activity).record("widget", "_ttplay", "click_openplayer");
	}
}
