package com.fentalix.view.tools.view;

/**
 * 选中位置的回调<br>
 */
public interface PositionSelectedListener
{
    /**
     * 选中时的通知
     * 
     * @param position 选中的位置
     */
    void onPositionSelected(int position);
}
