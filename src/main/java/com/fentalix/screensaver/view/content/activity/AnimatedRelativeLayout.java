/*
 * Relative layout whose drawing pass paints an AnimModule's rotated frame onto the canvas before
 * the normal RelativeLayout drawing.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.fentalix.view.tools.anim.modules.AnimModule;

final class AnimatedRelativeLayout extends RelativeLayout {
	private final AnimModule drawModule;
	
	AnimatedRelativeLayout(PasswordNumber4DiyActivity diyActivity, Context context, AnimModule animModule) {
		super(context);
		drawModule = animModule;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		// This runs before dispatchDraw paints the children, so child views appear on top of the
		// module's frame.
		drawModule.drawRotated(canvas);
		super.onDraw(canvas);
	}
}
