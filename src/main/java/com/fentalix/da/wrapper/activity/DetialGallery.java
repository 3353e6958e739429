/*
 * Gallery that turns each fling into a left or right key press, so one swipe moves the selection
 * one item instead of scrolling freely.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class DetialGallery extends Gallery {

	public DetialGallery(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setCallbackDuringFling(false);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		// A rightward swipe, where the end x is greater than the start x, sends DPAD_LEFT and
		// selects the previous item.
		return onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
}
