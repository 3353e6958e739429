/*
 * Forwards each click to positionEvent on the BaseDialog it holds, ignoring which view was
 * clicked.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 自定义按钮监听<br>
 */
final class PositionTapListener implements View.OnClickListener
{
    private BaseDialog handler;

    PositionTapListener(BaseDialog handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View arg0)
    {
        handler.positionEvent();
    }
}
