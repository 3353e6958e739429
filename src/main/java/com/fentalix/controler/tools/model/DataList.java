/*
 * Holder for a list of items, which stays null until setItems is called.
 */
package com.fentalix.controler.tools.model;

import java.util.List;

public final class DataList {

	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
