package com.fentalix.da.wrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;

/**
 * 网络恢复时：开关参数未获取或获取失败则重新获取，并刷新点数
 */
final class DaEngineConnReceiver extends BroadcastReceiver {
	private DaEngine engine;

	DaEngineConnReceiver(DaEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!ConvertUtils.isNetworkAvailable(context)) {
			return;
		}
		SwitchManager switchManager = SwitchManager.getInstance(context);
		if (switchManager.getStatus() == GettingStatus.NEVER_GOT
				|| switchManager.getStatus() == GettingStatus.GET_FAILED) {
			switchManager.fetchParams();
		}
		engine.refreshPoints2(context);
	}
}
