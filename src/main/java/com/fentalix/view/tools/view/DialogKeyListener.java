/*
 * Adapts the dialog's key callback to MessageDialog.onKeyEvent, passing only the KeyEvent; a true
 * result tells the Dialog the key is consumed, so its default handling is skipped.
 */
package com.fentalix.view.tools.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * dialog键盘事件<br>
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener
{
    /**
     * 提示框对话框
     */
    private MessageDialog dialog;

    DialogKeyListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
    {
        return dialog.onKeyEvent(event);
    }
}
