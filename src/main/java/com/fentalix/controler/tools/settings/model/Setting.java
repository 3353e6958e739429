package com.fentalix.controler.tools.settings.model;

/**
 * 关于设置项的实体
 */
public abstract class Setting {
	private String summary = "";
	private String title = "";
	private boolean enabled = true;
	/**
	 * This is the only field without a default, so it stays null until setKey.
	 */
	private String key;
	private String text = "";
	private String prefix = "";
	private String suffix = "";
	private boolean hidden = false;

	/**
	 * @param summary
	 *            the summary to set
	 */
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the summary
	 */
	public final String getSummary() {
		return summary;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public final void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the key
	 */
	public final String getKey() {
		return key;
	}

	public final void setDefault(String defaultText) {
	}

	/**
	 * @param prefix
	 *            the prefix to set
	 */
	public final void setPrefix(String prefix) {
		// Null is ignored, so buildText never concatenates a null prefix.
		if (prefix != null) {
			this.prefix = prefix;
		}
	}

	/**
	 * @return the text
	 */
	public final String getText() {
		return text;
	}

	/**
	 * @param suffix
	 *            the suffix to set
	 */
	public final void setSuffix(String suffix) {
		if (suffix != null) {
			this.suffix = suffix;
		}
	}

	/**
	 * buildText calls this only when text is empty.
	 */
	public abstract String resolveValue();

	/**
	 * @param text
	 *            the text to set
	 */
	public final void setText(String text) {
		// Null is ignored; text stays empty and buildText falls back to resolveValue.
		if (text != null) {
			this.text = text;
		}
	}

	/**
	 * @return the hidden
	 */
	public final boolean isHidden() {
		return hidden;
	}

	/**
	 * @param hidden
	 *            the hidden to set
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public final String buildText() {
		// Non-empty text overrides the computed value. Example: prefix "Vol ", text "", value "5",
		// suffix "%" gives "Vol 5%".
		if ("".equals(text)) {
			return prefix + resolveValue() + suffix;
		} else {
			return prefix + text + suffix;
		}
	}
}
