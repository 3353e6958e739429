package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadListener2;

import ad.sdk.core.AdInfo;
import ad.sdk.core.AdResultCallback;
import ad.sdk.core.DaHandle;

public class EntryMatcherPop extends DefaultEntryMatcher {
	public EntryMatcherPop(Context context) {
		super(context.getApplicationContext());
	}
	@Override
	protected void toDo(Context context,final Entry entry) {
		String app_id=entry.getIntent().getStringExtra("ad_id");
		if(app_id!=null){
			final DaHandle adHandle =new DaHandle(context); 
			adHandle.load(app_id, new AdResultCallback(){
				@Override
				public void onResult(AdInfo info,DaHandle handler){
					if(info!=null){
						adHandle.startDownload((DownloadListener2) null);
					}
				}
			});		
		}
	}
}
