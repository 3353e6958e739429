/*
 * Owns one TextLabel and one EmptyMarker, both created in the constructor and exposed only through
 * getters.
 */
package com.fentalix.model;

public final class ContentHolder {
	private TextLabel label;
	private EmptyMarker placeholder;

	public ContentHolder() {
		label = new TextLabel();
		placeholder = new EmptyMarker();
	}

	public final TextLabel getLabel() {
		return label;
	}

	public final EmptyMarker getPlaceholder() {
		return placeholder;
	}
}
