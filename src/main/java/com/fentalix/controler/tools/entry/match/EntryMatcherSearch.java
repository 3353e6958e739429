/*
 * Turns a search entry into a web page. The entry's data URI is a template whose "{search_key}"
 * placeholder is filled with the encoded key. The page opens in LFWebActivity and the URL is added
 * to SearchHistory. Entries that carry an "ad_id" go to the ad-details screen instead.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.controler.tools.entry.search.SearchHistory;

public class EntryMatcherSearch extends DefaultEntryMatcher {
	public EntryMatcherSearch(Context context) {
		super(context);
	}
	@Override
	public void toDo(Context context, Entry entry) {
		if(entry.getIntent().getStringExtra("ad_id")!=null){
			new EntryMatcherMyAds(mContext).goTo(context, entry);
			return;
		}
		String searchKey=null;
		if(entry.getText()!=null&&!"".equals(entry.getText().trim())){
			searchKey = entry.getText();
		}
		// A "search_key" extra overrides the entry text, and blank text counts as no key.
		if(entry.getIntent().getStringExtra("search_key")!=null){
			searchKey = entry.getIntent().getStringExtra("search_key");
		}		
		if(searchKey!=null){		
			Uri uri = entry.getIntent().getData();
			if(uri!=null){
				String url = uri.toString();
				if(!url.trim().equals("")){
					// The template is decoded first so an encoded placeholder still matches.
					// "q=%7Bsearch_key%7D" becomes "q={search_key}", and key "a b" then yields
					// "q=a%20b".
					url = Uri.decode(url).replace("{search_key}", Uri.encode(searchKey));			
					// Copying the entry intent keeps its extras and flags on the new intent.
					Intent intent=new Intent(entry.getIntent());
					intent.setClassName(context, "com.fentalix.tool.view.LFWebActivity");		
					intent.putExtra("showUri", url);
					intent.putExtra("title",entry.getIntent().getStringExtra("title")==null?"快搜":entry.getIntent().getStringExtra("title"));
					context.startActivity(intent);	
					SearchHistory.getInstance(mContext).add(url);
				}
			}
		}
	}
}
