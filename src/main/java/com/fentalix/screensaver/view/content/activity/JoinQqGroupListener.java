package com.fentalix.screensaver.view.content.activity;

import android.view.View;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

/**
 * 帮助页点击QQ群: 用手机QQ加群
 */
final class JoinQqGroupListener implements View.OnClickListener {

	private HelpProject activity;

	JoinQqGroupListener(HelpProject activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String key = activity.getString(ResourceUtil.getStringId(activity, "wpdetail_operation_layout_qq_value"));
		if (!activity.joinQQGroup(key)) {
			Toast.makeText(activity, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
		}
	}
}
