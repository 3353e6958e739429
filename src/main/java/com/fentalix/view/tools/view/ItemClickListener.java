package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 单个项的点击事件<br>
 * <b>功能</b> 传递itemnum<br>
 */
public interface ItemClickListener
{
    /**
     * 点击事件
     * 
     * @param itemnum 项的编号
     * @param parent 所在的AdapterView
     * @param view 被点击的视图
     * @param position 从0开始
     * @param id 项的id
     */
    void onItemClick(int itemnum, AdapterView< ? > parent, View view, int position, long id);
}
