/*
 * Click handler bound to one rendered entry view: a tap passes its stored Entry to the
 * EntryManager singleton to open, using the activity's context.
 */
package com.fentalix.entrance.search.activity;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

final class EntryClickListener implements View.OnClickListener {
	private final Entry entry;
	private SearchActivity activity;

	EntryClickListener(SearchActivity searchActivity, Entry localEntry) {
		this.activity=searchActivity;
		this.entry=localEntry;
	}

	@Override
	public final void onClick(View view) {
		EntryManager.getInstance(activity.context).openEntry(activity.context, entry);
	}
}
