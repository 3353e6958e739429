package com.fentalix.screensaver.view.saver.core;

import android.content.Context;
import android.content.Intent;

/**
 * 关闭系统弹出的对话框、最近任务等窗口
 */
final class SystemDialogCloser {

	final void closeDialogs(Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
