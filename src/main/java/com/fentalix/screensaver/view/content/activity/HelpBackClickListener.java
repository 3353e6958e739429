package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/**
 * 帮助页返回
 */
final class HelpBackClickListener implements View.OnClickListener {

	private HelpProject activity;

	HelpBackClickListener(HelpProject activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
