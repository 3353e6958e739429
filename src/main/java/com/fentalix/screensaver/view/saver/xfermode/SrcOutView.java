package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * 以 SRC_OUT 模式混合的遮罩模块
 */
public class SrcOutView extends MaskView {
	public SrcOutView(Context context) {
		super(context, PorterDuff.Mode.SRC_OUT);
	}
}
