package com.fentalix.screensaver.view.content.welcome;

import android.content.Intent;

import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;

/**
 * 首次安装: 欢迎页结束后进入目标界面, 并在其上预览第一个主题
 */
final class PreScreenRunnable implements Runnable {
	private BaseWelcomeActivity activity;

	PreScreenRunnable(BaseWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, activity.extras.getString("goToClass"));
		intent.putExtras(activity.extras);
		activity.startActivity(intent);
		Intent preview = new Intent(activity, ScreenPreviewActivity.class);
		preview.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(preview);
		activity.finish();
	}
}
