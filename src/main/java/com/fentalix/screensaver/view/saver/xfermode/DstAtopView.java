package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * 以 DST_ATOP 模式混合的遮罩模块
 */
public class DstAtopView extends MaskView {
	public DstAtopView(Context context) {
		super(context, PorterDuff.Mode.DST_ATOP);
	}
}
