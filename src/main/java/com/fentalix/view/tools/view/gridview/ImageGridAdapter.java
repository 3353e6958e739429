/*
 * Supplies count indicator images for a grid, drawing the one at selectedPosition with
 * selectedImageRes and every other one with normalImageRes. To move the highlight, callers set
 * selectedPosition and then call notifyDataSetChanged so the grid calls getView again.
 */
package com.fentalix.view.tools.view.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 指示点适配器<br>
 * <b>功能</b> 网格状显示<br>
 */
public final class ImageGridAdapter extends BaseAdapter
{
    /**
     * 上下文
     */
    private Context context;
    /**
     * 总数
     */
    private int count = 0;
    /**
     * 选中的位置
     */
    private int selectedPosition = -1;
    /**
     * 正常图标
     */
    private int normalImageRes;
    /**
     * 选中图标
     */
    private int selectedImageRes;

    /**
     * 初始化<br>
     * 
     * @param context 当前上下文环境
     * @param count 指示点数量
     * @param normal 正常图标资源值
     * @param selected 选中图标资源值
     */
    public ImageGridAdapter(Context context, int count, int normal, int selected)
    {
        // count is fixed for the adapter's life; nothing here changes it after construction.
        this.count = count;
        this.context = context;
        this.normalImageRes = normal;
        this.selectedImageRes = selected;
    }

    /**
     * 获取选中位置
     * 
     * @return 返回选中位置
     */
    public final int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * 设置选中位置
     * 
     * @param selectedPosition 选中的位置
     */
    public final void setSelectedPosition(int selectedPosition)
    {
        // Only stores the value; the grid redraws after notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    /**
     * 获得总数
     */
    @Override
    public final int getCount()
    {
        return count;
    }

    @Override
    public final Object getItem(int position)
    {
        // Items carry no data; each item is only its index, which getItemId returns as the id.
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * 更新视图
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // 用imageView显示一个一个的小图片
        ImageView imageView = new ImageView(context);
        // image作为GridView的数据显示
        if (selectedPosition != position)
        {
            // selectedPosition starts at -1, which matches no position, so until it is set every
            // dot uses normalImageRes.
            imageView.setImageResource(normalImageRes);
        }
        else
        {
            imageView.setImageResource(selectedImageRes);
        }
        imageView.setLayoutParams(new AbsListView.LayoutParams
        (AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // convertView is not reused, so each getView call builds a new ImageView.
        return imageView;
    }
}
