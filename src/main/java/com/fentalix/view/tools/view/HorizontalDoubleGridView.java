/*
 * Puts a GridView inside a horizontal scroll view and sizes it so the items fill a fixed number of
 * rows and as many columns as needed, so the strip scrolls sideways. setupGrid attaches an adapter
 * and sets the grid's width, height and column count; updateGrid and refresh later notify that
 * same adapter. Item clicks and scroll offsets go to one ScrollSelectionListener when one is set.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;

public class HorizontalDoubleGridView extends HorizontalScrollView 
    implements AdapterView.OnItemClickListener {
    
	private GridView grid;
	
	/**
	 * Horizontal cell gap before dipToPx; the XML constructor can override the default of 1.
	 */
	protected int spacing = 1;
	
	protected LinearLayout container;
	
	private ScrollSelectionListener listener;
	
    public HorizontalDoubleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read with a null namespace, so the attribute is matched without a prefix; if it is
        // absent the default is kept.
        spacing = attrs.getAttributeIntValue(null, "custom_hor_spacing", spacing);
        
        initViews();
        this.setHorizontalFadingEdgeEnabled(false);
    }
    
    public static void resetLayout() {
    	
    }
    
    public HorizontalDoubleGridView(Context context) {
        super(context);

        initViews();
        this.setHorizontalFadingEdgeEnabled(false);
        // Only this constructor hides the scroll bar; the XML constructor leaves it as styled.
        this.setHorizontalScrollBarEnabled(false);
    }
    
    private void initViews() {
        
        // HorizontalScrollView holds a single direct child, so the grid sits in this container,
        // whose wrapped width can exceed the screen.
        container = new LinearLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        
        if (grid == null) {
            grid = new GridView(getContext());
        }
        grid = grid;
        grid.setHorizontalSpacing(
        		ConvertUtils.dipToPx(getContext(), spacing));
        grid.setVerticalSpacing(
        		ConvertUtils.dipToPx(getContext(), 10));
        grid.setSelector(new ColorDrawable(0));
        grid.setOnItemClickListener(this);
        container.addView(grid);
        this.addView(container);
    }

    public final int getSpacing() {
    	
    	return ConvertUtils.dipToPx(getContext(), this.spacing);
    }

	public final int computeWidth(ArrayAdapter<?> objects, 
			int gridWidth, int row) {
		
		if (objects == null || objects.getCount() == 0) {
			return 1;
		}
		
		// Columns are (count - 1) / row + 1, which rounds the division up. Each column adds one
		// cell plus one gap, and the trailing gap is removed. Example: 5 items, 2 rows, 100 px
		// cells and a 2 px gap give 3 columns and 3 * 102 - 2 = 304.
		return (((objects.getCount() - 1) / row + 1) * 
				(ConvertUtils.dipToPx(getContext(), this.spacing) + gridWidth))
					- ConvertUtils.dipToPx(getContext(), this.spacing);
	}
	
	/**
     * 按行数计算GridView的宽高和列数，并设置adapter
     * 
     * @param gridWidth 单个格子宽度
     * @param gridHeight 单个格子高度
     * @param row 排列的行数
     */
    public void setupGrid(ArrayAdapter<?> objects,
            int gridWidth, int gridHeight, int row) {
        
        // A null or empty adapter is never attached, so updateGrid and refresh need an earlier
        // call here with items. row must be positive, or the divisions below throw.
        if (objects == null || objects.getCount() == 0) {
            return;
        }
        
        int singleRowViewWidth = 
        	(((objects.getCount() - 1) / row + 1) * 
        		(ConvertUtils.dipToPx(getContext(), spacing) + gridWidth)) - 
        			ConvertUtils.dipToPx(getContext(), spacing);
        
        int viewHeight = row * gridHeight + 
        		(row - 1) * ConvertUtils.dipToPx(getContext(), 10);;
        
        // Same rounded-up column count as the width, written as a remainder test: 5 items in 2
        // rows give 5 / 2 + 1 = 3, and 6 items give 3.
        if (objects.getCount() % row == 0) {
            grid.setNumColumns(objects.getCount() / row);
        } else {
            grid.setNumColumns((objects.getCount() / row) + 1);
        }
        
        grid.setLayoutParams(
                new LinearLayout.LayoutParams(
                		singleRowViewWidth, viewHeight));
        grid.setAdapter(objects);
        invalidate();
    }
    
    public final void setListener(ScrollSelectionListener l) {
        
        listener = l;
    }
    
    /**
     * 刷新当前adapter的数据，并重新计算GridView的宽高和列数
     * 
     * @param gridWidth 单个格子宽度
     * @param gridHeight 单个格子高度
     * @param row 排列的行数
     */
    public void updateGrid(ArrayAdapter<?> objects,
            int gridWidth, int gridHeight, int row) {
        
    	((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
        // The notify above casts the adapter attached by setupGrid and runs before this check, so
        // it fails if none was attached. Here objects only drives sizing and is never attached.
        if (objects == null || objects.getCount() == 0) {
            return;
        }
        
        int singleRowViewWidth = 
        	(((objects.getCount() - 1) / row + 1) * 
        		(ConvertUtils.dipToPx(getContext(), spacing) + gridWidth)) - 
        			ConvertUtils.dipToPx(getContext(), spacing);
        
        int viewHeight = row * gridHeight + 
        		(row - 1) * ConvertUtils.dipToPx(getContext(), 10);
        
        if (objects.getCount() % row == 0) {
            grid.setNumColumns(objects.getCount() / row);
        } else {
            grid.setNumColumns((objects.getCount() / row) + 1);
        }
        grid.setLayoutParams(
                new LinearLayout.LayoutParams(
                		singleRowViewWidth, viewHeight));
    }
    
    public final void refresh() {
    	
    	((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
    }
    
    public final GridView getGrid() {

    	return grid;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
		
		if (listener != null) {
			listener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) { 

		super.onScrollChanged(l, t, oldl, oldt);
		
		if (listener != null) {
			
			// Only the horizontal offsets are passed, new first, then old.
			listener.onPageScrolled(l, oldl);
		}
	}
}
