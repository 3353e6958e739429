package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * 以 DST_OUT 模式混合的遮罩模块
 */
public class DstOutView extends MaskView {
	public DstOutView(Context context) {
		super(context, PorterDuff.Mode.DST_OUT);
	}
}
