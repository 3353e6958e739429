package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

/**
 * 本地主题页的DIY按钮: 打开我的DIY主题列表
 */
final class DiyButtonClickListener implements View.OnClickListener {

	private LSLocalActivity activity;

	DiyButtonClickListener(LSLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, DiyResActivity.class));
	}
}
