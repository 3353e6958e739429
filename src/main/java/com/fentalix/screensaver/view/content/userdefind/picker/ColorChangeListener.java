package com.fentalix.screensaver.view.content.userdefind.picker;

/**
 * 颜色条（ColorChoiceView）选中颜色时的回调。
 */
public interface ColorChangeListener {
	void onColorChanged(int color);
}
