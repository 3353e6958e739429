package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * 以 DST_IN 模式混合的遮罩模块
 */
public class DstInView extends MaskView {
	public DstInView(Context context) {
		super(context, PorterDuff.Mode.DST_IN);
	}
}
