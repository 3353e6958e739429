/*
 * Holds a name and an untyped list with plain getters and setters; the list is stored and returned
 * as the same reference.
 */
package com.fentalix.screensaver.view.saver.hitarea;

import java.util.ArrayList;

public final class RectGroup {
	private String name = null;
	private ArrayList items = null;

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final ArrayList getItems() {
		return this.items;
	}
}
