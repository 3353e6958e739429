package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * 以 DST_OVER 模式混合的遮罩模块
 */
public class DstOverView extends MaskView {
	public DstOverView(Context context) {
		super(context, PorterDuff.Mode.DST_OVER);
	}
}
