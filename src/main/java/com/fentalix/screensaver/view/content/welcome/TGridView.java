/*
 * GridView used as a page indicator. setup stores the selected and unselected drawable ids and the
 * column count, one column per item, and attaches a GridImageAdapter built on this view.
 * setSelectedIndex records the new index and notifies the adapter so the items redraw.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class TGridView extends GridView
{
  int columns;
  int selectedIndex;
  int selectedResId;
  int unselectedResId;
  private BaseAdapter adapter;

  public TGridView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  /**
   * Needs setup first, because before that the adapter field is null.
   */
  public final void setSelectedIndex(int paramInt)
  {
    this.selectedIndex = paramInt;
    this.adapter.notifyDataSetChanged();
  }

  public final void setup(int paramInt1, int paramInt2, int paramInt3)
  {
    this.selectedResId = paramInt1;
    this.unselectedResId = paramInt2;
    this.columns = paramInt3;
    setNumColumns(paramInt3);
    this.adapter = new GridImageAdapter(this);
    setAdapter(this.adapter);
  }
}
