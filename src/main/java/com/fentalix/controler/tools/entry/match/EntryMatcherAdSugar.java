/*
 * Routes an entry that carries an "ad_id" extra. It launches an installed app when it can find
 * one, lets the ad handler act, or falls back to the ad-details screen through EntryMatcherMyAds.
 * The ad id is resolved through EntranceAd. The known package (the ad's own, or else the intent's
 * package) is checked for a launch intent first, and the details screen is used when nothing can
 * be launched.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.convert.util.AppUtil;

import ad.entrance.AdInfo;
import ad.entrance.EntranceAd;

public class EntryMatcherAdSugar extends DefaultEntryMatcher {
	
	public EntryMatcherAdSugar(Context context) {
		super(context);
	}
	@Override
	protected void toDo(Context context, Entry entry) {
		// getExtras() is used without a check, so the entry intent must carry extras. Ids that are
		// null or start with "-" end the method with no action.
		String ad_id = entry.getIntent().getExtras().getString("ad_id");
		if(ad_id==null||ad_id.startsWith("-")){
			return;
		}
		if(ad_id!=null){
			final EntranceAd adHandle = new EntranceAd(context.getApplicationContext());
			adHandle.setAdId(ad_id);
			final AdInfo applocation = adHandle.getAdInfo();
			// With no ad info, the intent's own package decides: a blank package goes to the
			// details screen, otherwise that package's launcher component is copied onto the entry
			// intent.
			if(applocation == null){
				String packageName = entry.getIntent().getPackage();
				if(packageName==null||"".equals(packageName.trim())){
					new EntryMatcherMyAds(context.getApplicationContext()).goToActivity(context.getApplicationContext(), entry);
					return;						
				}
				Intent intent = AppUtil.getLaunchIntent(mContext,packageName);
				if (intent == null) {
					new EntryMatcherMyAds(mContext).goToActivity(context.getApplicationContext(), entry);
				} else {
					entry.getIntent().setComponent(intent.getComponent());
					context.getApplicationContext().startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}else{
				Intent intent = AppUtil.getLaunchIntent(mContext,applocation.getPackageName());
				if(intent!=null){
					entry.getIntent().setComponent(intent.getComponent());
					context.getApplicationContext().startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}else{
					// When the ad's app has no launch intent, the ad handler acts if it can, else
					// the details screen opens.
					if(adHandle.canHandle()){
						adHandle.handle();
					}else{ 
						new EntryMatcherMyAds(mContext).goToActivity(context.getApplicationContext(), entry);
					}
				}				
			}
		}
	}
}
