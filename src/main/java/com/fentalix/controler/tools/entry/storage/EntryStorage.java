package com.fentalix.controler.tools.entry.storage;

import android.content.Context;

import com.fentalix.controler.tools.extend.AppInfo;
import com.fentalix.tool.ResourceUtil;

import java.util.Arrays;

/**
 * 本机是否在本地黑名单中(字符串数组资源 da_black_list 中的设备号).
 * <p>
 * 黑名单中的手机(过门限): 入口按渠道过滤, 不显示广告和积分墙, 功能直接可用.
 * </p>
 */
public class EntryStorage {

	private static boolean overThreshold = false;

	/**
	 * 用本机设备号查黑名单
	 */
	public static void recordDaId(Context context) {
		int listId = ResourceUtil.getIdentifier(context, "da_black_list", "array");
		if (listId != 0) {
			String deviceId = AppInfo.getInstance(context).getDeviceId();
			overThreshold = Arrays.asList(context.getResources().getStringArray(listId)).contains(deviceId);
		}
	}

	public static boolean isOverThreshold() {
		return overThreshold;
	}
}
