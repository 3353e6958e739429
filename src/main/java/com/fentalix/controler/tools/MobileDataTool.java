package com.fentalix.controler.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 移动数据开关：查询、打开/关闭。
 */
public final class MobileDataTool {
	private TelephonyManager telephonyManager;
	private ToggleListener listener;

	public MobileDataTool(Context context) {
		this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final boolean isMobileDataEnabled() {
		return telephonyManager.isDataEnabled();
	}

	public final void enableMobileData() {
		setMobileDataEnabled(true);
	}

	public final void disableMobileData() {
		setMobileDataEnabled(false);
	}

	private void setMobileDataEnabled(boolean enabled) {
		telephonyManager.setDataEnabled(enabled);
		if (listener != null) {
			listener.onEnabledChanged(enabled);
		}
	}

	public final void registerListener(ToggleListener listener) {
		this.listener = listener;
	}

	public final void release() {
		listener = null;
	}
}
