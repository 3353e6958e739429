package com.fentalix.screensaver.view.content.custom;

import android.app.Activity;
import android.content.Context;

import com.fentalix.view.tools.view.BaseDialog;

/**
 * 组件目录加载失败时的提示：确认退出编辑器，刷新重新加载目录
 */
final class NetworkErrorDialog extends BaseDialog {
	private CustomAssemblyEditor owner;

	NetworkErrorDialog(CustomAssemblyEditor owner, Context context, String title,
			String message, String ok, String retry) {
		super(context, title, message, ok, retry);
		this.owner = owner;
	}

	@Override
	public final void positionEvent() {
		dississ();
		((Activity) owner.context).finish();
	}

	@Override
	public final void negativeEvent() {
		dississ();
		owner.init();
	}
}
