/*
 * Waits for the SEARCH_URL load broadcast on behalf of SearchTool. When that list has a first
 * entry, it unregisters the tool's receiver, sets the stored match type on the entry's intent and
 * runs the pending dispatchSearch with the stored query and list. If the list is empty, the
 * receiver stays registered.
 */
package com.fentalix.entrance.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class SearchToolReceiver extends BroadcastReceiver {
	private SearchTool tool;

	SearchToolReceiver(SearchTool searchTool) {
		super();
		this.tool = searchTool;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EntryManager.entryLoadedAction)) {
			if (intent.getStringExtra("uri").equals(SearchActivity.SEARCH_URL.toString())){
				ArrayList list = EntryManager.getInstance(tool.context).getEntries(SearchActivity.SEARCH_URL, -1);
				if (list != null && list.size() > 0) {
					Entry searchEntry = (Entry) list.get(0);
					tool.context.unregisterReceiver(tool.receiver);
					searchEntry.getIntent().setMatch(tool.matchType);
					tool.dispatchSearch(tool.entries, tool.query, searchEntry);
				}
			}
		}
	}
}
