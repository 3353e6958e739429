package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 首页缩略图下载好后刷新列表
 */
final class RefreshHandler extends Handler {

	private HomeActivity activity;

	RefreshHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && activity.resourceAdapter != null) {
			activity.resourceAdapter.notifyDataSetChanged();
		}
	}
}
