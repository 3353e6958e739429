package com.convert.fragment;

import com.convert.util.ConvertUtils;

/**
 * 日志。
 */
public final class LogUtils {

	/** 同 ConvertUtils.log */
	public static void log(String tag, String msg) {
		ConvertUtils.log(tag, msg);
	}
}
