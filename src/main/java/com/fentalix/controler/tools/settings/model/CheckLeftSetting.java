package com.fentalix.controler.tools.settings.model;

/**
 * 左侧单选框的设置项: 同一组(groupKey)中只有一项被选中, 选中时把自己的key写入groupKey.
 */
public final class CheckLeftSetting extends StatefulSettingItem {
	private String groupKey;
	private Boolean defaultValue = false;
	private boolean indicator = false;

	@Override
	public final String resolveValue() {
		return String.valueOf(getValue());
	}

	/**
	 * @param groupKey
	 *            the groupKey to set
	 */
	public final void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	/**
	 * @return 所属组的key
	 */
	public final String getGroupKey() {
		return groupKey;
	}

	/**
	 * @param defaultValue
	 *            组内尚未选定时, 该项是否为默认选中项
	 */
	public final void setDefaultValue(Boolean defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return 是否默认选中(Boolean)
	 */
	public final Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param indicator
	 *            是否显示查看子项的箭头
	 */
	public final void setIndicator(boolean indicator) {
		this.indicator = indicator;
	}

	/**
	 * @return 是否显示查看子项的箭头
	 */
	public final boolean hasIndicator() {
		return indicator;
	}
}
