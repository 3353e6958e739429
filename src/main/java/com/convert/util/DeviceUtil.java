package com.convert.util;

import android.content.Context;

/**
 * 设备相关的小工具。
 */
public final class DeviceUtil {

	/** 同 ConvertUtils.dipToPx */
	public static int dip2px(Context context, float dp) {
		return ConvertUtils.dipToPx(context, dp);
	}

	/** 同 ConvertUtils.isNetworkAvailable */
	public static boolean isNetworkAvailable(Context context) {
		return ConvertUtils.isNetworkAvailable(context);
	}
}
