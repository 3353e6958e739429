package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 密码提示栏的背景：布局完成后按第一个提示图标（keyboard_measure_tip_1）的宽度，把各提示图标排成同样大小，
 * 栏高为一个图标高
 */
public class KeyBoardBg extends LinearLayout {
	/** 提示图标的大小 */
	int iconSize;

	public KeyBoardBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(new KeyBoardBgMeasureListener(this));
	}

	static void measureKeyboard(KeyBoardBg bg) {
		ViewGroup.LayoutParams params = bg.getLayoutParams();
		params.height = bg.iconSize + bg.getPaddingTop() + bg.getPaddingBottom();
		bg.setLayoutParams(params);
	}

	static void layoutTips(KeyBoardBg bg) {
		for (int i = 0; i < bg.getChildCount(); i++) {
			View tip = bg.getChildAt(i);
			ViewGroup.LayoutParams params = tip.getLayoutParams();
			params.width = bg.iconSize;
			params.height = bg.iconSize;
			tip.setLayoutParams(params);
		}
	}
}
