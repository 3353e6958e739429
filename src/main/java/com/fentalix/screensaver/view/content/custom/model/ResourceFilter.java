/*
 * Holds a title, a category and a tag list parsed from a comma-separated string, with a membership
 * test on the tags.
 */
package com.fentalix.screensaver.view.content.custom.model;

import java.util.Arrays;
import java.util.List;

public final class ResourceFilter {

	private String title;
	private List tags;
	private String category;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getCategory() {
		return category;
	}

	public final void setTags(final String tags) {
		// "-1" leaves any earlier tags unchanged; otherwise "a,b" becomes [a, b], split without
		// trimming spaces.
		if (tags.equals("-1")) {
			return;
		}
		this.tags = Arrays.asList(tags.split(","));
	}

	public final boolean containsTag(final String tag) {
		// Tags that were never set, or only given -1, make every lookup false.
		return this.tags == null ? false : this.tags.contains(tag);
	}

	public final void setCategory(final String category) {
		this.category = category;
	}
}
