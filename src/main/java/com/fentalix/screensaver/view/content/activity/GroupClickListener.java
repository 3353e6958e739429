package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;

import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.view.tools.view.PositionSelectedListener;

/**
 * 首页点击分类图标, 打开该分类
 */
final class GroupClickListener implements PositionSelectedListener {

	private HomeActivity activity;

	GroupClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionSelected(int position) {
		if (activity.typeGroups == null || position >= activity.typeGroups.size()) {
			return;
		}
		ScreenGroup group = (ScreenGroup) activity.typeGroups.get(position);
		Intent intent = new Intent(activity, LSClassActivity.class);
		intent.putExtra("comResourceType", group.getTypeId());
		intent.putExtra("comResourceName", group.getTypeName());
		activity.startActivity(intent);
	}
}
