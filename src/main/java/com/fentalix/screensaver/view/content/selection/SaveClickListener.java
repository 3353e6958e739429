package com.fentalix.screensaver.view.content.selection;

import android.view.View;

/**
 * 保存选中桌面的监听类
 */
final class SaveClickListener implements View.OnClickListener {
	// 对话框
	private DesktopChooserDialog dialog;

	SaveClickListener(DesktopChooserDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.saveSelection();
	}

}
