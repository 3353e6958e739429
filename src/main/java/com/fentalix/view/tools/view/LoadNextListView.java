/*
 * A ListView that splits each row into three equal horizontal zones and reports the touched zone
 * along with item clicks and long clicks. onTouch stores the x coordinate of each touch on the
 * list. The click handlers, which run after that touch, map the stored x to a zone index and pass
 * it to ItemClickListener or ItemLongClickListener.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class LoadNextListView extends ListView implements 
	View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
    
    private ItemClickListener itemClickListener;
    public final void setItemClickCallback(ItemClickListener listener) {
        itemClickListener = listener;
    }
    
    private ItemLongClickListener itemLongClickListener;
    public final void setItemLongClickCallback(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
    
    public LoadNextListView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        this.setOnScrollListener(this);
        this.setOnItemClickListener(this);
        this.setOnTouchListener(this);
        this.setOnItemLongClickListener(this);
    }
    
    /*
     * number of equal-width horizontal zones per item; the touched zone
     * is passed to the click callbacks
     */
    private int columnCount = 3;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
        
        // Zone i covers x strictly between width * i / 3 and width * (i + 1) / 3. On a 300 px row
        // these are 0 to 100, 100 to 200 and 200 to 300, and a touch exactly at 0 or 100 falls in
        // none, so no callback runs.
        for (int i = 0; i < columnCount; i++) {
            if (this.touchX > (view.getWidth() * i / columnCount) && 
                 this.touchX < (view.getWidth() * 
                         (i + 1) / columnCount)) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(
                            i, parent, view, position, id);
                }
                break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
        
        for (int i = 0; i < this.columnCount; i++) {
            if (this.touchX > (view.getWidth() * i / columnCount) && 
                 this.touchX < (view.getWidth() * 
                         (i + 1) / columnCount)) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(
                            i, parent, view, position, id);
                }
                break;
            }
        }
        // Returns true even without a listener, so the long press is consumed and no ordinary
        // click follows it.
        return true;
    }
    
    private int touchX;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        // Stored in the list's own coordinates; returning false lets the list still process the
        // touch, so clicks still fire.
        touchX = (int)event.getX();
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                        int scrollState) {
        
        view.getLastVisiblePosition();
        view.getCount();
    }
}
