package com.fentalix.view.tools.anim;

/**
 * 动画引擎每帧的回调，宿主视图据此重绘
 */
public interface AnimationListener {
	public void onFrame();
}
