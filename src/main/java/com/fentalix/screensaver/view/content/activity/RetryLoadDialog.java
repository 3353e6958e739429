package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;

import com.fentalix.view.tools.view.BaseDialog;

/**
 * 编辑界面加载组件失败: 重新加载或取消
 */
final class RetryLoadDialog extends BaseDialog {
	private EditActivity activity;

	RetryLoadDialog(BroadcastReceiver receiver, EditActivity activity, String title, String message,
			String retryText, String cancelText) {
		super(activity, title, message, retryText, cancelText);
		this.activity = activity;
	}

	@Override
	public final void positionEvent() {
		dississ();
		activity.showEditorLoading();
	}

	@Override
	public final void negativeEvent() {
		dississ();
	}
}
