/*
 * Opens the clicked entry through EntryManager, using the adapter's context both to get the
 * manager and as the context for opening.
 */
package com.fentalix.entrance.tools;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

final class EntryClickListener implements View.OnClickListener {
	private EntryAdapter adapter;
	private final Entry entry;

	EntryClickListener(EntryAdapter adapter, Entry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		EntryManager.getInstance(this.adapter.context).openEntry(this.adapter.context, this.entry);
	}
}
