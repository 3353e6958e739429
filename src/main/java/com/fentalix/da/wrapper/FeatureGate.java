/*
 * Static helper that opens the point-shortage screen, plus a base whose instances act as
 * callbacks, with markGranted setting an item's in-memory granted flag.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.Intent;

import com.fentalix.da.wrapper.activity.PointNoEnoughActivity;

/**
 * 功能利用的入口，提供显示积分不足界面和标记权限的方法
 * 
 */
public abstract class FeatureGate {
	/**
	 * 显示积分不足对话框
	 * 
	 * @param context
	 *            ：上下文对象
	 */
	public static void showPointNotEnough(Context context) {
		context.startActivity(new Intent(context, PointNoEnoughActivity.class));
	}

	/**
	 * 标记权限已获得
	 * 
	 * @param item 所要标记的功能项
	 */
	public void markGranted(FeatureItem item) {
		// Only the field changes here; the lasting grant in preferences is written by
		// SwitchManager.markFeatureGranted.
		item.granted = true;
	}

}
