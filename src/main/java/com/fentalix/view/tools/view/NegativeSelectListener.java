/*
 * Sends every click it receives to negativeEvent on the stored BaseDialog; the clicked view
 * argument is never looked at.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 自定义按钮监听<br>
 */
final class NegativeSelectListener implements View.OnClickListener
{
    /**
     * 接收点击事件的对话框
     */
    private BaseDialog handler;

    NegativeSelectListener(BaseDialog handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View arg0)
    {
        handler.negativeEvent();
    }
}
