/*
 * Loads the ad named by the entry's "ad_id". When EntranceAd returns info for it, the ad's
 * download starts with no listener. Entries without an id, and ads with no info, cause no action.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadListener2;

import ad.entrance.AdInfo;
import ad.entrance.AdInfoCallback;
import ad.entrance.EntranceAd;

public class EntryMatcherPop extends DefaultEntryMatcher {
	public EntryMatcherPop(Context context) {
		super(context.getApplicationContext());
	}
	@Override
	protected void toDo(Context context,final Entry entry) {
		String app_id=entry.getIntent().getStringExtra("ad_id");
		if(app_id!=null){
			final EntranceAd adHandle =new EntranceAd(context); 
			adHandle.load(app_id, new AdInfoCallback(){
				@Override
				public void onResult(AdInfo info,EntranceAd handler){
					if(info!=null){
						adHandle.startDownload((DownloadListener2) null);
					}
				}
			});		
		}
	}
}
