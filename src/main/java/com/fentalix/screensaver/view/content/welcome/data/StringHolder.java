package com.fentalix.screensaver.view.content.welcome.data;

/**
 * 从 assets 配置（如 market/market_message.xml）读出的一个字符串值。
 */
public final class StringHolder {
	private String value;

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}
