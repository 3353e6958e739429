/*
 * A RelativeLayout whose layout and size-change hooks call through to RelativeLayout, so children
 * are placed as in a plain RelativeLayout. onLayout also looks up the input method manager on each
 * pass.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class KeyboardListenerLayout extends RelativeLayout {

	public KeyboardListenerLayout(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.isActive();
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
}
