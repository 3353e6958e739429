/*
 * Carries out a search. search() shows NetworkErrorDialog when the network type is 0. Otherwise it
 * stores the query, list and match type, and, if the search entry is known, sets the match type on
 * its intent and calls dispatchSearch at once. Without the entry, it registers SearchToolReceiver
 * once and asks for SEARCH_URL to load; that receiver later calls dispatchSearch with the stored
 * fields. dispatchSearch opens the first listed entry whose text occurs in the query; failing
 * that, it builds a new Entry from the search entry's intent and the query and passes it to the
 * matcher named by the intent.
 */
package com.fentalix.entrance.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.entry.match.EntryMatcherSearch;
import com.fentalix.controler.tools.entry.match.EntryMatcherSearchApk;
import com.fentalix.tool.ResourceUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 搜索工具：关键字包含某个Entry的文字时直接打开该Entry，否则交给搜索匹配器处理。
 */
public final class SearchTool {
	/**
	 * Holds the latest search so the receiver can run it once the search entry arrives. Each call
	 * overwrites these fields, so only the most recent request is dispatched.
	 */
	List entries;
	String query;
	String matchType;
	Context context;
	BroadcastReceiver receiver;

	public SearchTool(Context context2) {
		this.context = context2;
	}


	final void dispatchSearch(List entrys, String query, Entry searchEntry)
	  {
	    
	    // query matched one of entry text
	    if ((entrys != null) && (entrys.size() != 0))
	    {
	      Iterator iterator = entrys.iterator();
	      while (iterator.hasNext()) {
	        Entry entry = (Entry)iterator.next();
	        // Plain substring test, first match in list order: the query "best music player" opens
	        // an entry whose text is "music".
	        if (query.contains(entry.getText())) {
	          EntryManager.getInstance(context).openEntry(context, entry);
	          return;
	        }
	      }
	    }
	    
	    Context context = this.context;
	    
	    // The new entry keeps the search entry's intent and status but carries the query as its
	    // text.
	    Entry localEntry = new Entry();
	    localEntry.setIntent(new ParseableIntent(searchEntry.getIntent()));
	    localEntry.setText(query);
	    localEntry.setStatus(searchEntry.getStatus());
	    
	    EntryMatcher matcher = null;
		if ("EntryMatcherSearchApk".equals(searchEntry.getIntent().getMatch())) {
	      matcher = new EntryMatcherSearchApk(context);
	    } else if ("EntryMatcherSearch".equals(searchEntry.getIntent().getMatch())) {
	      // Only the web matcher path drops the "ad_id" extra before navigating.
	      localEntry.getIntent().removeExtra("ad_id");
	      matcher = new EntryMatcherSearch(context);
	    }
	    
	    // Any match name other than the two above leaves matcher null, so the search does nothing.
	    if (matcher != null) {
	      matcher.goTo(context, localEntry);
	    } 
	  }	
	

	public final void search(String query, List entries,Entry searchEntry, String matchType){
		if ( ConvertUtils.getNetworkType(context)==0){
			// Builds the dialog's message and button labels from string resources.
			String content = context.getResources().getString(ResourceUtil.getString(context, "content_web_is_closed"));
			String positive = context.getResources().getString(ResourceUtil.getString(context, "content_web_settings"));
			String nagetive = context.getResources().getString(ResourceUtil.getString(context, "content_web_canel"));
			new NetworkErrorDialog(this, context, "网络异常",content, positive,nagetive).show();
		}else{
			this.entries = entries;
			this.query = query;
			this.matchType = matchType;
			if (searchEntry!=null){
				searchEntry.getIntent().setMatch(this.matchType);
				this.dispatchSearch(entries, query, searchEntry);
			}else{
				// The receiver is created and registered only once per tool; repeated searches
				// while loading just request the load again.
				if (this.receiver==null) {
					IntentFilter localIntentFilter = new IntentFilter(EntryManager.entryLoadedAction);
					localIntentFilter.addAction(EntryManager.lazyContentAction);
					this.receiver = new SearchToolReceiver(this);
					context.registerReceiver(this.receiver, localIntentFilter);
				}
				EntryManager.getInstance(this.context).loadAndBroadcast(SearchActivity.SEARCH_URL);
			}
		}
	}
}
