/*
 * Forwards each click on the view it is attached to into BaseDialog.negativeEvent, ignoring which
 * view it was.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 自定义按钮监听<br>
 */
final class NegativeClickListener implements View.OnClickListener
{
    private BaseDialog handler;

    NegativeClickListener(BaseDialog handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View arg0)
    {
        handler.negativeEvent();
    }

}
