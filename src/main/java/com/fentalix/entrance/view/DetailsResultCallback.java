/*
 * Passes the ad-info result to the details activity's handler, so UI work happens on that
 * handler's thread. A non-null result is stored on the activity and signalled as code 11; a null
 * result is signalled as code 12.
 */
package com.fentalix.entrance.view;

import android.os.Message;

import ad.entrance.EntranceAd;
import ad.entrance.AdInfo;
import ad.entrance.AdInfoCallback;

final class DetailsResultCallback implements AdInfoCallback{
	
	private DaDetailsActivity activity;
	
	DetailsResultCallback(DaDetailsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onResult(AdInfo adInfo, EntranceAd ad) {
		if(adInfo!=null){
			activity.adInfo=adInfo;
			Message msg=new Message();
			msg.arg1=11;
			activity.handler.sendMessage(msg);
		}else{
			Message msg=new Message();
			msg.arg1=12;
			activity.handler.sendMessage(msg);
		}
	}
	
}
