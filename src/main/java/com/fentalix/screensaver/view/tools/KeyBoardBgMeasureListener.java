/*
 * Runs once, after the KeyBoardBg's first layout, when view widths are known: it stores the width
 * of the first tip icon as iconSize, then measures the keyboard and lays out the tips, and finally
 * unregisters itself.
 */
package com.fentalix.screensaver.view.tools;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fentalix.tool.ResourceUtil;

final class KeyBoardBgMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private KeyBoardBg keyBoardBg;
	
	KeyBoardBgMeasureListener(final KeyBoardBg keyBoardBg) {
		this.keyBoardBg = keyBoardBg;
	}
	
	@Override
	public final void onGlobalLayout() {
		View iconLayoutView = keyBoardBg.findViewById(ResourceUtil.getId(keyBoardBg.getContext(), "keyboard_measure_tip_1"));
		keyBoardBg.iconSize = iconLayoutView.getWidth();
		KeyBoardBg.measureKeyboard(keyBoardBg);
		KeyBoardBg.layoutTips(keyBoardBg);
		keyBoardBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
