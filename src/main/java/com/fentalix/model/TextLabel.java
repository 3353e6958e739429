/*
 * Mutable holder for one string, which stays null until setText is called.
 */
package com.fentalix.model;

public final class TextLabel {
	private String text;

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

}
