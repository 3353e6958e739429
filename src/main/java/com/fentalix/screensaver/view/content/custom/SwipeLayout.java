/*
 * Takes over mostly vertical drags from its children and leaves mostly horizontal ones to them.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class SwipeLayout extends LinearLayout {
	private int interceptState = -1;
	private float startX;
	private float startY;

	public SwipeLayout(final Context p_context) {
		super(p_context);
		setBackgroundColor(-872415232);
	}

	@Override
	public final boolean onInterceptTouchEvent(final MotionEvent p_event) {
		final int action = p_event.getAction();
		switch (action) {
		default:
			break;
		// Action 0 is ACTION_DOWN: each gesture resets the decision and records raw screen
		// coordinates.
		case 0:
			interceptState = -1;
			startY = p_event.getRawY();
			startX = p_event.getRawX();
			break;
		// Action 2 is ACTION_MOVE, and the decision is recomputed on every move; for example, dx
		// 10 and dy 30 give 10 < 12, so the state is 0 and the layout intercepts.
		case 2:
			// 1 = mostly horizontal move, 0 = mostly vertical move
			interceptState = Math.abs(p_event.getRawX() - startX) >= 0.4D
					* Math.abs(p_event.getRawY() - startY) ? 1 : 0;
			break;
		}
		// Before any move the state is -1, so nothing is intercepted.
		return (interceptState == 0);
	}
}
