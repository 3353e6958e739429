/*
 * Broadcast entry point for point changes: the point_plus action adds, and point_minus deducts,
 * the amount in the "point" string extra, with "detail" carried in the TaskInfo. Intents without a
 * point extra, or with another action, are ignored. The change runs synchronously inside onReceive
 * through IntegralManager.applyPoints.
 */
package com.fentalix.controler.tools.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本类用于统一管理各个模块涉及到的积分增减操作 广播接收后，执行如下步骤： 1 进行积分处理和记录更新 2 更新对应缓存 3 存储到外部和内部
 * 4 通知监听器
 * 
 */
public class UserPointReceiver extends BroadcastReceiver {
	/**
	 * 积分增发,
	 * 加必要的属性:point(必须是-2^31～2^31-1内的整数字符串), detail(详情)
	 */
	public static final String USER_POINT_PLUS = "com.fentalix.user.point_plus";
	/**
	 * 积分扣减
	 * 加必要的属性:point(必须是-2^31～2^31-1内的整数字符串), detail(详情)
	 */
	public static final String USER_POINT_MINUS = "com.fentalix.user.point_minus";

	@Override
	public void onReceive(Context context, Intent intent) {
		String point = intent.getStringExtra("point");
		String detail = intent.getStringExtra("detail");
		if (null != point) {//检查,是否为空.
			String action = intent.getAction();
			if (USER_POINT_MINUS.equals(action)) {
				IntegralManager.getInstance(context).applyPoints(
						IntegralManager.CONSUME, new TaskInfo(point, detail),
						new UserPointSyncListener(this));
			} else if (USER_POINT_PLUS.equals(action)) {
				IntegralManager.getInstance(context).applyPoints(
						IntegralManager.FETCH, new TaskInfo(point, detail),
						new UserPointFetchListener(this));
			}
		}

	};

}
