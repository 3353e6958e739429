/*
 * RelativeLayout that paints the given animation module, rotated, beneath its children on every
 * draw.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.fentalix.view.tools.anim.modules.AnimModule;

final class AnimatedLayout extends RelativeLayout {

	private final AnimModule animation;

	AnimatedLayout(DIYVoiceChoiceActivity activity, Context context, 
			AnimModule animation) {
		super(context);
		this.animation = animation;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Drawn before super.onDraw so the module sits behind the children; this runs only if the
		// owner calls setWillNotDraw(false).
		animation.drawRotated(canvas);
		super.onDraw(canvas);
	}
}
