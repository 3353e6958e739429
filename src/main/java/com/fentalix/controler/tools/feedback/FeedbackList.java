/*
 * Holder for the list of feedback items; setItems stores the given list object itself.
 */
package com.fentalix.controler.tools.feedback;

import java.util.ArrayList;

/** 
 * 用来保存评价的所有项. 
 */
public final class FeedbackList {

	private ArrayList items = new ArrayList();

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	
}
