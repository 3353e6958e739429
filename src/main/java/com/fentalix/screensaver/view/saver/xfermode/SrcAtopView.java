package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * 以 SRC_ATOP 模式混合的遮罩模块
 */
public class SrcAtopView extends MaskView {
	public SrcAtopView(Context context) {
		super(context, PorterDuff.Mode.SRC_ATOP);
	}
}
