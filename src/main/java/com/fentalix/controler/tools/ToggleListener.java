package com.fentalix.controler.tools;

/**
 * 开关类工具（如 {@link WifiTool}）的状态回调。
 */
public interface ToggleListener {
	/** 开关被打开或关闭 */
	void onEnabledChanged(boolean enabled);

	/** 信号强度变了，取值同 {@link WifiTool#getWifiSignalLevel()} */
	void onLevelChanged(int level);
}
