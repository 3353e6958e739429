/*
 * A Gallery in which each fling moves the selection by one item, and which notifies a
 * ScrollSettleListener once the selection stops changing after a release. GallerySelectionListener
 * records the selected position. Each ACTION_UP starts a ScrollSettleThread that polls this
 * position, and that thread signals GalleryHandler, which calls the listener on the handler's
 * thread.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A one-flip-per-touch Gallery.
 */
public class OneTimeGallery extends Gallery {

    private int position;
    private boolean moved = false;
    private int downX;
    int lastPosition;
    ScrollSettleListener scrollListener;

    public OneTimeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps selection callbacks from firing while a fling is still in motion.
        this.setCallbackDuringFling(false);
        this.setOnItemSelectedListener(new GallerySelectionListener(this));
    }

    /**
     * Created during construction, so its messages are handled on the thread that built the view.
     */
    Handler handler = new GalleryHandler(this);
    
    public final int getPosition() {
        
        return position;
    }
    
    public final void setPosition(int pos) {
        
        position = pos;
    }
    
    public final void setScrollListener(ScrollSettleListener l) {
        
        this.scrollListener = l;
    }
    
    /**
     * A finger moving right (e2 to the right of e1) selects the previous item, as the left key
     * would; the velocity is ignored.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, 
                               float velocityY) {
        
        // Move a single item in the direction of the fling
        return this.onKeyDown(
                (e2.getX() > e1.getX()) ? KeyEvent.KEYCODE_DPAD_LEFT : 
                    KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        
        return super.onInterceptTouchEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            moved = false;
            downX = (int)event.getX();
            if (scrollListener != null) {
                ScrollSettleListener listener = scrollListener;
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Travel of more than 10 px from the press marks the gesture as moved.
            if (Math.abs((int)event.getX() - (int)downX) > 10) {
                moved = true;
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            if (scrollListener != null) {
                ScrollSettleListener listener = scrollListener;
                boolean wasMoved = moved;
                int startX = downX;
            }
            // A new thread starts on every release, so quick repeated touches can leave several
            // polling at once.
            Thread draggingThread = new ScrollSettleThread(this);
            draggingThread.start();
        }
        return super.onTouchEvent(event);
    }
}
