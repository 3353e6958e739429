package com.convert.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 应用的安装与启动。
 */
public final class AppUtil {

	/** 同 ConvertUtils.getLaunchIntent */
	public static Intent getLaunchIntent(Context context, String packageName) {
		return ConvertUtils.getLaunchIntent(context, packageName);
	}

	/** 同 ConvertUtils.isPackageInstalled */
	public static boolean isInstalled(Context context, String packageName) {
		return ConvertUtils.isPackageInstalled(context, packageName);
	}

	/** 打开系统的安装界面安装 apkPath */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** apkPath 是一个完整可用的安装包 */
	public static boolean apkExists(Context context, String apkPath) {
		return ConvertUtils.getArchivePackageInfo(context, apkPath) != null;
	}

	/** 同 ConvertUtils.isNetworkAvailable */
	public static boolean isNetworkAvailable(Context context) {
		return ConvertUtils.isNetworkAvailable(context);
	}
}
