package com.fentalix.screensaver.view.saver.core;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 收起下拉的状态栏（通过 statusbar 系统服务的 collapsePanels/collapse 方法）
 */
final class StatusBarCollapser {
	private Context context;

	StatusBarCollapser(Context context) {
		this.context = context;
	}

	final void collapse() throws Exception {
		Object service = context.getSystemService("statusbar");
		Class statusBarManager = Class.forName("android.app.StatusBarManager");
		Method method;
		try {
			method = statusBarManager.getMethod("collapsePanels");
		} catch (NoSuchMethodException e) {
			method = statusBarManager.getMethod("collapse");
		}
		method.invoke(service);
	}
}
