package com.fentalix.screensaver.view.saver.core;

/**
 * 锁屏界面上有按键按下时的回调（用来重新隐藏导航栏）
 */
public interface BackPressListener {
	public void onKeyPressed();
}
