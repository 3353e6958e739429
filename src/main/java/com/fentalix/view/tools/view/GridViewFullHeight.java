package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that displays ALL of it's rows of data (as opposed rows/more).
 * <br><br>
 * 全部填充GridView
 */
public class GridViewFullHeight extends GridView {

    public GridViewFullHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid measure every row and take their full height.
        // Shifting right by 2 keeps the value within the 30 bits MeasureSpec has for size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
