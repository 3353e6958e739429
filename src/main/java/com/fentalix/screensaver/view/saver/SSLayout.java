package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.fentalix.view.tools.anim.AnimationController;
import com.fentalix.view.tools.anim.AnimationListener;
import com.fentalix.view.tools.anim.modules.ModuleListener;

/**
 * 动画引擎的宿主视图：绘制控制器中的挂件，每帧重绘
 */
public abstract class SSLayout extends RelativeLayout implements
		ModuleListener, AnimationListener {

	private AnimationController controller;

	public SSLayout(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public final void setAnimController(AnimationController controller) {
		this.controller = controller;
		invalidate();
	}

	@Override
	public void onFrame() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (controller != null) {
			controller.draw(canvas);
		}
	}

	/**
	 * 不再随控制器刷新
	 */
	public final void stopAnimation() {
		if (controller != null) {
			controller.setAnimationListener(null);
			controller = null;
		}
	}

	public final void refresh() {
		invalidate();
	}

	public abstract void release();
}
