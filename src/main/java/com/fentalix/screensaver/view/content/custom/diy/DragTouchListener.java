/*
 * Moves the host's panel up and down with a finger by setting its top margin to the start margin
 * plus the raw vertical distance moved, then redraws the host's canvas. The start position and
 * margin are captured on press and cleared to zero on release.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class DragTouchListener
	implements View.OnTouchListener
{
	private int downY;
	private int startTopMargin;
	private ModuleToolController host;
	
	DragTouchListener(ModuleToolController host) {
		this.host = host;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		
	    switch (event.getAction())
	      {
	      case MotionEvent.ACTION_DOWN:
	    	  downY = (int)event.getRawY();
	    	  startTopMargin = ((RelativeLayout.LayoutParams)host.panel.getLayoutParams()).topMargin;
	        break;
	      case MotionEvent.ACTION_MOVE:
	        // Zero means not captured, so a move without a preceding press takes its own position
	        // and the current margin as the start.
	        if (downY == 0) {
	          downY = (int)event.getRawY();
	        }
	        if (startTopMargin == 0) {
	        	startTopMargin = ((RelativeLayout.LayoutParams)host.panel.getLayoutParams()).topMargin;
	        }
	        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)host.panel.getLayoutParams();
	        // E.g. pressed at raw Y 400 with margin 100, a move to raw Y 460 sets the margin to
	        // 160.
	        layoutParams.topMargin = ((int)event.getRawY() - downY + startTopMargin);
	        host.panel.setLayoutParams(layoutParams);
	        host.canvas.invalidate();
	        break;
	      case MotionEvent.ACTION_UP:
	        downY = 0;
	        startTopMargin = 0;
	        break;
	      }

	    return true;
	}
}
