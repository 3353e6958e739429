package com.fentalix.screensaver.view.content.userdefind.holder;

import android.graphics.Bitmap;

/**
 * 在编辑界面之间传递密码皮肤的显示蒙版图（选好轮廓后放进来，ScreenshotMaskView 取出来画）。
 */
public final class ScreenshotHolder {
	private static ScreenshotHolder instance;

	private Bitmap screenshot;

	private ScreenshotHolder() {
	}

	public static ScreenshotHolder getInstance() {
		if (instance == null) {
			instance = new ScreenshotHolder();
		}
		return instance;
	}

	public final void setMask(Bitmap mask) {
		this.screenshot = mask;
	}

	/** Same as {@link #setMask(Bitmap)}. */
	public final void setBitmap(Bitmap bitmap) {
		setMask(bitmap);
	}

	public final Bitmap getScreenshot() {
		return screenshot;
	}
}
