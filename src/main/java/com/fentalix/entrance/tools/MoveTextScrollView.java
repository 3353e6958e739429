/*
 * A horizontal scroll view that pans its content one pixel per draw pass until the overflow has
 * been shown, then returns to the start after two seconds. User touches are consumed and have no
 * effect.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MoveTextScrollView extends HorizontalScrollView {
	int scrollPosition = 0;
	private int scrollRange = 0;

	public MoveTextScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.scrollRange > 0) {
			++this.scrollPosition;
			// At the end of the range no scrollTo is issued. Instead ScrollRunnable resets the
			// position after the delay.
			if (this.scrollPosition == this.scrollRange) {
				this.postDelayed(new ScrollRunnable(this), 2000L);
			} else {
				this.scrollTo(this.scrollPosition, 0);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Expects one child. The range is child width minus view width, so 500 and 300 give 200.
		// Content that fits gives 0, which stops the panning in onDraw.
		if (this.getChildAt(0).getWidth() > 0) {
			this.scrollRange = this.getChildAt(0).getWidth() - this.getWidth();
		}

		if (this.scrollRange < 0) {
			this.scrollRange = 0;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}
}
