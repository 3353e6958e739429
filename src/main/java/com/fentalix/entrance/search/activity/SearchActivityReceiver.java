/*
 * Receives EntryManager broadcasts on behalf of SearchActivity and writes the results straight
 * into its fields. For a loaded broadcast, the "uri" extra selects the target: "16" fills the web
 * list, "15" fills the app list, and SEARCH_URL refreshes the search entry and hints. Each list is
 * fetched only while it is still null, and is drawn only when its tab is the current mode. A
 * lazy-content broadcast clears the layout and redraws the app entries.
 */
package com.fentalix.entrance.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.List;

class SearchActivityReceiver extends BroadcastReceiver {
	private SearchActivity activity;
	
	SearchActivityReceiver(SearchActivity searchActivity) {
		super();
		this.activity=searchActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EntryManager.entryLoadedAction)) {
			//当资源下载之后,刷新资源,
			//如果当前的tab没有代码,则刷新隐藏的tab
			if (intent.getStringExtra("uri").equals("16")){
				if (activity.webEntries==null){
					activity.webEntries = EntryManager.getInstance(activity.context).getEntries("16", -1);
					if (activity.webEntries.size()>0){
						activity.sourceText.setVisibility(View.VISIBLE);
						// Suggestions are replaced even when the web tab is hidden, so the
						// drop-down follows whichever list arrived last.
						activity.updateSuggestions(activity.webEntries);
						if (activity.mode.equals("web")){
							activity.showWebEntries();
						}
					}
				}
			}
			else if (intent.getStringExtra("uri").equals("15")){
				if (activity.appEntries==null){
					activity.appEntries = EntryManager.getInstance(activity.context).getEntries("15", -1);
					if (activity.appEntries.size()>0){
						activity.sourceText.setVisibility(View.VISIBLE);
						activity.updateSuggestions(activity.appEntries);
						if (activity.mode.equals("app")){
							activity.renderAppEntries();
						}
						// The async match starts as soon as the app list arrives, whichever tab is
						// selected.
						activity.pushAppEntries();
					}
				}
			}
			else if (intent.getStringExtra("uri").equals(SearchActivity.SEARCH_URL.toString())){
				List  list = EntryManager.getInstance(activity.context).getEntries(SearchActivity.SEARCH_URL, -1);
				if (list != null && list.size() > 0) {
					activity.searchEntry = (Entry) list.get(0);
					String[] hints = activity.searchEntry.getText().split("_");
					if ( hints.length>0){
						activity.primaryHint = hints[0];
						if ( hints.length>1){
							activity.secondaryHint = hints[1];
						}else{
							activity.secondaryHint = "";
						}
					}else{
						// When the split yields nothing, only primaryHint is reset and
						// secondaryHint keeps its earlier value.
						activity.primaryHint = "";
					}
					// The hint is applied only to the input of the tab currently shown.
					if (activity.mode.equals("web")){
						activity.searchInput.setHint(activity.primaryHint);
					}else{
						activity.searchInput.setHint(activity.secondaryHint);
					}
				}
			}
		} else if (action.equals(EntryManager.lazyContentAction)) {
			// Counters go back to 0 before the redraw so the new rows start empty.
			activity.webCharsInRow = 0;
			activity.appItemsInRow = 0;
			activity.hotWordLayout.removeAllViews();
			activity.renderAppEntries();
		}
	}
}
