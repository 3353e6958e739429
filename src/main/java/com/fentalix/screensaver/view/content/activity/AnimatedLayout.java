/*
 * Draws an AnimModule's rotated frame beneath a RelativeLayout's own content. In onDraw the module
 * draws on the canvas first and only then does the layout draw, so the animation stays underneath
 * the children.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.fentalix.view.tools.anim.modules.AnimModule;

final class AnimatedLayout extends RelativeLayout {

    private final AnimModule animModule;

    AnimatedLayout(final LockPatternSet4DiyActivity outerinstance, Context cont, AnimModule animModule) {
        super(cont);
        this.animModule = animModule;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        animModule.drawRotated(canvas);
        super.onDraw(canvas);
    }
}
