package com.fentalix.view.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 两个视图的滑动面板：打开时菜单（slideView）从屏幕边滑进来，同时把内容（panelView）
 * 推开菜单的宽/高；关闭时反过来。方向和关闭时的偏移同 {@link SlidingPanel}，
 * 由菜单在 RelativeLayout 里贴哪条边、边距多少决定。结果报给 {@link PanelSlideListener}。
 */
public final class PanelSlideState {
	// 0 open, 1 closed, 2 moving
	int state = 1;
	View slideView;
	View panelView;
	int slideDistance = 0;
	// 0 left, 1 top, 2 right, 3 bottom
	int direction = 0;
	PanelSlideListener panelListener = null;
	public int duration = 300;

	/**
	 * @param content 被推开的内容
	 * @param menu 滑进滑出的菜单
	 */
	public final void bind(View content, View menu) {
		this.panelView = content;
		this.slideView = menu;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu.getLayoutParams();
		if (params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] == -1) {
			this.direction = 2;
			this.slideDistance = params.rightMargin;
		} else if (params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] == -1) {
			this.direction = 0;
			this.slideDistance = params.leftMargin;
		} else if (params.getRules()[RelativeLayout.ALIGN_PARENT_TOP] == -1) {
			this.direction = 3;
			this.slideDistance = params.bottomMargin;
		} else if (params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] == -1) {
			this.direction = 1;
			this.slideDistance = params.topMargin;
		}
	}

	public final void setListener(PanelSlideListener listener) {
		this.panelListener = listener;
	}

	/**
	 * 关着就打开，开着就关上；正在滑动时不理会。
	 */
	public final void toggle() {
		if (state == 1) {
			open();
		} else if (state == 0) {
			close();
		}
	}

	private void open() {
		boolean horizontal = direction == 0 || direction == 2;
		if (slideDistance == 0) {
			slideDistance = horizontal ? slideView.getWidth() : slideView.getHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideView.getLayoutParams();
			switch (direction) {
				case 0: // left
					params.leftMargin = slideDistance;
					params.rightMargin = -slideDistance;
					break;
				case 1: // top
					params.topMargin = slideDistance;
					params.bottomMargin = -slideDistance;
					break;
				case 2: // right
					params.leftMargin = -slideDistance;
					params.rightMargin = slideDistance;
					break;
				case 3: // bottom
					params.topMargin = -slideDistance;
					params.bottomMargin = slideDistance;
					break;
			}
			slideView.setLayoutParams(params);
		}
		state = 2;
		slideView.setVisibility(View.VISIBLE);
		int size = horizontal ? slideView.getWidth() : slideView.getHeight();
		// 菜单从关闭时的偏移处回到原位，内容朝反方向让开菜单的大小
		start(slideView, -offsetX(slideDistance), -offsetY(slideDistance), new PanelOpenAnimListener(this));
		start(panelView, -offsetX(size), -offsetY(size), new PanelHideAnimListener(this));
	}

	private void close() {
		boolean horizontal = direction == 0 || direction == 2;
		state = 2;
		int size = horizontal ? slideView.getWidth() : slideView.getHeight();
		start(slideView, offsetX(slideDistance), offsetY(slideDistance), new PanelCloseAnimListener(this));
		start(panelView, offsetX(size), offsetY(size), new MarginResetListener(this));
	}

	/** 关闭方向上的横向偏移 */
	private int offsetX(int distance) {
		return direction == 0 ? distance : direction == 2 ? -distance : 0;
	}

	/** 关闭方向上的纵向偏移 */
	private int offsetY(int distance) {
		return direction == 1 ? distance : direction == 3 ? -distance : 0;
	}

	private void start(View view, int dx, int dy, Animation.AnimationListener listener) {
		TranslateAnimation animation = new TranslateAnimation(0, dx, 0, dy);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
}
