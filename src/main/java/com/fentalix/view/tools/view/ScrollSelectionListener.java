package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 滚动与选中监听器<br>
 */
public interface ScrollSelectionListener
{
    /**
     * 滚动时的回调
     * 
     * @param page 当前滚动位置
     * @param offset 用于比较的位置
     */
    void onPageScrolled(int page, int offset);

    /**
     * 选中项的回调<br>
     * 
     * @param parent 所在的AdapterView
     * @param view 被选中的视图
     * @param position 选中的位置,从0开始
     * @param id 选中项的id
     */
    void onItemSelected(AdapterView< ? > parent, View view, int position, long id);
}
