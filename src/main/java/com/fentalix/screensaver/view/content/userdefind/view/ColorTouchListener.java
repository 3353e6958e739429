/*
 * Turns drags on the colour bar into colour picks. On touch-down it records the bar's left edge on
 * screen. On move or up it converts the finger's raw x into a fraction of the bar width, clamps it
 * to 0..1, and reads that entry of colorPixels as the selection, which goes to the listener if one
 * is set.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.view.MotionEvent;
import android.view.View;

final class ColorTouchListener implements View.OnTouchListener {
	
	private ColorChoiceView owner;
	private int startX;

	ColorTouchListener(ColorChoiceView parent) {
		owner = parent;
		startX = 0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Action codes 0, 2 and 1 are MotionEvent ACTION_DOWN, ACTION_MOVE and ACTION_UP.
		if (event.getAction() == 0) {
			int[] location = new int[2];
			owner.colorBarLayout.getLocationOnScreen(location);
			startX = location[0];
		} else if (event.getAction() == 2) {
			float percentage = (event.getRawX() - startX) / owner.colorBarLayout.getWidth();
			if (percentage < 0.0f) {
				percentage = 0.0f;
			}
			if (percentage > 1.0f) {
				percentage = 1.0f;
			}
			// Example: a 400-wide bar at screen x 100 and a 480-entry array; a finger at raw x 300
			// gives 0.5 and index (int)(0.5 * 479) = 239.
			owner.selectedColor = owner.colorPixels[(int) (percentage * (owner.colorPixels.length - 1))];
			if (owner.choiceListener != null) {
				owner.choiceListener.onColorChanged(owner.selectedColor);
			}
		} else if (event.getAction() == 1) {
			float percentage = (event.getRawX() - startX) / owner.colorBarLayout.getWidth();
			if (percentage < 0.0f) {
				percentage = 0.0f;
			}
			if (percentage > 1.0f) {
				percentage = 1.0f;
			}
			owner.selectedColor = owner.colorPixels[(int) (percentage * (owner.colorPixels.length - 1))];
			if (owner.choiceListener != null) {
				owner.choiceListener.onColorChanged(owner.selectedColor);
			}
		}
		// Returning true consumes every event, so the move and up events keep arriving after the
		// down event.
		return true;
	}
}
