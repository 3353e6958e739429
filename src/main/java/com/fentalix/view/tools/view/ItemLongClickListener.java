/*
 * Long-press callback carrying itemnum ahead of the standard AdapterView item arguments.
 */
package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 单个项的长按事件<br>
 */
public interface ItemLongClickListener
{
    void onItemLongClick(int itemnum, AdapterView< ? > parent, View view, int position, long id);
}
