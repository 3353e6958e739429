package com.fentalix.screensaver.view.content.activity;

/**
 * 首页回到顶部: 平滑滚动后定位到第一项
 */
final class ScrollToTopTask2 implements Runnable {

	private HomeActivity activity;

	ScrollToTopTask2(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resourceList.setSelection(0);
	}
}
