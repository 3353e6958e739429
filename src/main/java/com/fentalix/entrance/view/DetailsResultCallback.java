package com.fentalix.entrance.view;

import android.os.Message;

import ads.service.core.AdError;
import ads.service.core.AdInfo;
import ads.service.core.AdListener;

final class DetailsResultCallback implements AdListener{
	
	private DaDetailsActivity activity;
	
	DetailsResultCallback(DaDetailsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onResult(AdInfo adInfo, AdError adError) {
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
