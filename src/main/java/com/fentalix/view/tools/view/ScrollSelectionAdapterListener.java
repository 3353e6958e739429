/*
 * Keeps the indicator dots of a HorizontalGridViewPoint in step with scrolling and relays item
 * selection to its pageListener, reading pointView, viewWidth and pageListener directly from that
 * object.
 */
package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.view.tools.view.gridview.ImageGridAdapter;

/**
 * 滚动与选中监听器的实现<br>
 * <b>功能</b> 滚动时根据滚动位置更新指示点的选中状态<br>
 */
final class ScrollSelectionAdapterListener implements ScrollSelectionListener
{
    /**
     * 水平视图
     */
    private HorizontalGridViewPoint gridPoint;

    ScrollSelectionAdapterListener(HorizontalGridViewPoint gridPoint)
    {
        this.gridPoint = gridPoint;
    }

    @Override
    public final void onPageScrolled(int position, int positionOffset)
    {
        if (position != positionOffset && gridPoint.pointView != null && gridPoint.pointView.getAdapter() != null)
        {
            // Whole viewWidth spans scrolled give the page, and a remainder of at least a quarter
            // width rounds up: viewWidth 400 and position 900 give 900/400 = 2, remainder 100 >=
            // 400/4, so page 3.
            int page = Math.abs(position / gridPoint.viewWidth);
            // 余下部分超过宽度的四分之一时算作下一页
            if (Math.abs(position % gridPoint.viewWidth) >= gridPoint.viewWidth / 4)
            {
                page++;
            }
            ImageGridAdapter adapter = (ImageGridAdapter) gridPoint.pointView.getAdapter();
            // Redraws the dots only when the page changed.
            if (page != adapter.getSelectedPosition())
            {
                adapter.setSelectedPosition(page);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public final void onItemSelected(AdapterView< ? > parent, View view, int position, long id)
    {
        if (gridPoint.pageListener != null)
        {
            gridPoint.pageListener.onPositionSelected(position);
        }
    }
}
