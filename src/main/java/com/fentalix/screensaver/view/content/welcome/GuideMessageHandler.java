package com.fentalix.screensaver.view.content.welcome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 引导页翻页: 更新页码点; 翻到最后一页时点击图片进入目标界面
 */
final class GuideMessageHandler extends Handler {
	private GuideActivity activity;

	GuideMessageHandler(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int index = msg.getData().getInt("index");
		activity.bottomProgress.setSelectedIndex(index);
		if (index == activity.gallery.getCount() - 1) {
			View page = activity.gallery.getSelectedView();
			if (page != null) {
				page.setOnClickListener(activity);
			}
		}
	}
}
