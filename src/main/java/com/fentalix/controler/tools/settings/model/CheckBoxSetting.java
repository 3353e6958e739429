package com.fentalix.controler.tools.settings.model;

public final class CheckBoxSetting extends StatefulSettingItem {
	private String trueText = "";
	private String falseText = "";
	private String hint = "";
	private String description = "";

	/**
	 * State must be a non-null Boolean, or this throws. true gives trueText and false gives
	 * falseText.
	 */
	@Override
	public final String resolveValue() {
		if ((Boolean) getState()) {
			return trueText;
		} else {
			return falseText;
		}
	}

	/**
	 * @param trueText
	 *            the trueText to set
	 */
	public final void setTrueText(String trueText) {
		this.trueText = trueText;
	}

	/**
	 * @param falseText
	 *            the falseText to set
	 */
	public final void setFalseText(String falseText) {
		this.falseText = falseText;
	}

	/**
	 * @param hint
	 *            the hint to set
	 */
	public final void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * @return the hint
	 */
	public final String getHint() {
		return hint;
	}

	public final void setDescription(String description) {
		// Both null and the literal string "null" are ignored, so the earlier description (empty
		// at first) is kept.
		if (description != null && !"null".equals(description)) {
			this.description = description;
		}
	}

	public final String getDescription() {
		return description;
	}
}
