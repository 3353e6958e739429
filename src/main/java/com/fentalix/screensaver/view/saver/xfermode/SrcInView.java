package com.fentalix.screensaver.view.saver.xfermode;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * 以 SRC_IN 模式混合的遮罩模块
 */
public class SrcInView extends MaskView {
	public SrcInView(Context context) {
		super(context, PorterDuff.Mode.SRC_IN);
	}
}
