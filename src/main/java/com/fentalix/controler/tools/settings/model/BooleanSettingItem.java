package com.fentalix.controler.tools.settings.model;

/**
 * Renders a Boolean state as trueText or falseText. Both texts default to empty.
 */
public final class BooleanSettingItem extends StatefulSettingItem {
	private String trueText = "";
	private String falseText = "";

	/**
	 * @param hidden
	 *            the hidden to set
	 */
	@Override
	public final void setHidden(boolean hidden) {
		super.setHidden(hidden);
	}

	@Override
	public final String resolveValue() {
		// State must be a non-null Boolean. Unboxing null throws, and any other type fails the
		// cast.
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
}
