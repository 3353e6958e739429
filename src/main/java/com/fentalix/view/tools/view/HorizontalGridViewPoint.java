/*
 * Stacks a two-row HorizontalDoubleGridView above a PointGridView page indicator. bindAdapter
 * sizes the grid, then keeps the indicator only when the grid is wider than the given width, with
 * one point per screenful. Grid scrolls and clicks go to a ScrollSelectionAdapterListener built
 * around this view.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.view.tools.view.gridview.ImageGridAdapter;
import com.fentalix.view.tools.view.gridview.PointGridView;

public class HorizontalGridViewPoint extends 
	LinearLayout {
    
	PointGridView pointView;    
    private HorizontalDoubleGridView gridView;
    PositionSelectedListener pageListener;
    int viewWidth;
	
    public HorizontalGridViewPoint(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView = new HorizontalDoubleGridView(getContext());

        gridView.setListener(new ScrollSelectionAdapterListener(this));
        pointView = new PointGridView(getContext());

        this.addView(gridView, 
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        
        LinearLayout.LayoutParams param = 
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        
        param.gravity = Gravity.CENTER;
        param.setMargins(0, ConvertUtils.dipToPx(getContext(), 5), 0, 0);
        pointView.setLayoutParams(param);
        this.addView(pointView);
        
        // Screen width minus dipToPx(10); the cast requires the context to be an Activity.
        this.viewWidth = ((Activity)getContext()).getWindowManager().
    		getDefaultDisplay().getWidth();
        this.viewWidth -= ConvertUtils.dipToPx(getContext(), 10);
    }
    
    public final GridView getGridView() {
    	
    	return gridView.getGrid();
    }
    
    // The grid is always laid out in two rows
    public final void bindAdapter(ArrayAdapter<?> adapter, int gridWidth, int gridHeight, 
    		int row, int gray, int white, int viewWidth) {
    	
        // The row argument is not used; both the layout and the width are computed for 2 rows.
        gridView.setupGrid(adapter, gridWidth, gridHeight, 2);
        int gridAllWidth = gridView.computeWidth(adapter, gridWidth, 2);
        // Compared with the viewWidth argument, not the field of the same name. Once the indicator
        // is removed, no later call adds it back.
        if (gridAllWidth <= viewWidth) {
            
            this.removeView(pointView);
        } else {
            
            // Example: a 1500 px grid in a 700 px view gives 1500 / 700 + 1 = 3 points; an exact
            // multiple such as 1400 also gives 3.
            int col = gridAllWidth / viewWidth + 1;
            ImageGridAdapter pointAdapter = 
            	new ImageGridAdapter(getContext(), col, gray, white);
            pointAdapter.setSelectedPosition(0);
            this.pointView.bindAdapter(pointAdapter);
            LinearLayout.LayoutParams params =
                (LayoutParams) pointView.getLayoutParams();
            // Each point gets dipToPx(15) of width, so the indicator grows with the point count.
            params.width = ConvertUtils.dipToPx(getContext(), 15) * col;
            params.height = ConvertUtils.dipToPx(getContext(), 10);
            pointView.setLayoutParams(params);
        }
    }
    
    public final void setPageListener(PositionSelectedListener l) {

        this.pageListener = l;
    }
    
    public final void clearListener() {

        HorizontalGridViewPoint.this.gridView.resetLayout();
        // Clearing the grid's listener stops its scrolls and clicks from reaching the adapter
        // listener.
        if (gridView != null) {
            gridView.setListener(null);
        }
    }
    
}
