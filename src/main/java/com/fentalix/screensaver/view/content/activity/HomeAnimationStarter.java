package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 首页列表页脚的加载动画, 在第一次绘制前开始
 */
final class HomeAnimationStarter implements ViewTreeObserver.OnPreDrawListener {
	private final ImageView imageView;

	HomeAnimationStarter(HomeActivity activity, ImageView view) {
		imageView = view;
	}

	@Override
	public final boolean onPreDraw() {
		imageView.getViewTreeObserver().removeOnPreDrawListener(this);
		((AnimationDrawable) imageView.getBackground()).start();
		return true;
	}
}
