/*
 * Routes a click on the dialog's positive button to MessageDialog.onPositiveClick, ignoring the
 * view; it never closes the dialog itself.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 监听正向按钮点击事件<br>
 */
final class PositiveButtonListener implements View.OnClickListener
{
    /**
     * 提示框对话框
     */
    private MessageDialog dialog;

    PositiveButtonListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0)
    {
        // 点击事件传递处理
        dialog.onPositiveClick();
    }
}
