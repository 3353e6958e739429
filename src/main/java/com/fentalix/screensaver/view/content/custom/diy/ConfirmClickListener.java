/*
 * Forwards a confirm-button click to the dialog's onConfirm. It passes along the dialog's check
 * box so the handler can read whether it was ticked.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.view.View;
import android.widget.CheckBox;

/**
 * 确认对话框按钮的单击响应事件
 * 
 */
final class ConfirmClickListener
	implements View.OnClickListener
{
	private ReminderDialog dialog;
	private final CheckBox checkBox;
	ConfirmClickListener(ReminderDialog dialog, CheckBox checkBox)
	{
		this.dialog = dialog;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.onConfirm(checkBox);
	}
}
