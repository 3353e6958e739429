/*
 * Forwards a cancel-button click to the dialog's onCancel. It passes along the dialog's check box
 * so the handler can read whether it was ticked.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.view.View;
import android.widget.CheckBox;

/**
 * 取消对话框按钮的单击响应事件
 * 
 */

final class CancelClickListener
		implements View.OnClickListener
{
	private ReminderDialog dialog;
	private final CheckBox checkBox;
	CancelClickListener(ReminderDialog dialog, CheckBox checkBox)
	{
		this.dialog = dialog;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.onCancel(checkBox);
	}
}
