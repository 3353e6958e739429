/*
 * A GridView that lays indicator dots out in one row: bindAdapter sets one column per adapter
 * item, and construction adds spacing of ConvertUtils.dpToPx(5) and a transparent selector.
 */
package com.fentalix.view.tools.view.gridview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.convert.util.ConvertUtils;

/**
 * 横向显示<br>
 * <b>功能</b> 横向显示<br>
 */
public class PointGridView extends GridView
{
    public PointGridView(Context context)
    {
        super(context);
        initView();
        // Turns off horizontal fading edges so dots at either end are drawn unfaded.
        setHorizontalFadingEdgeEnabled(false);
    }

    public PointGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
        setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * 初始化
     */
    private void initView()
    {
        setHorizontalSpacing(ConvertUtils.dpToPx(getContext(), 5));
        // 此选项实现点击不会有背景遮挡各个小圆点
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 填入适配器<br>
     * 
     * @param baseAdapter 基础
     */
    public final void bindAdapter(BaseAdapter baseAdapter)
    {
        // A null or empty adapter is ignored, leaving any earlier adapter and column count as they
        // were.
        if (baseAdapter != null && baseAdapter.getCount() != 0)
        {
            setNumColumns(baseAdapter.getCount());
            setAdapter(baseAdapter);
            invalidate();
        }
    }
}
