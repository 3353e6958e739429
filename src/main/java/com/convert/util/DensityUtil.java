package com.convert.util;

import android.content.Context;

/**
 * 尺寸换算。
 */
public final class DensityUtil {

	/** 同 ConvertUtils.dipToPx */
	public static int dipToPx(Context context, float dp) {
		return ConvertUtils.dipToPx(context, dp);
	}
}
