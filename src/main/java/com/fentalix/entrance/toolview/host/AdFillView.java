package com.fentalix.entrance.toolview.host;

import android.content.Context;

import com.fentalix.da.wrapper.DaEngine;

public final class AdFillView extends BaseToolView {

	public AdFillView(Context context) {
		super(context);
	}

	@Override
	protected final void setup(Context context){
		DaEngine.getInstance(context).initAds(context, this); //DA填充广告
		if(getChildCount()>0){
			setEmpty(false);
		}else{
			setEmpty(true);
		}
	}
}
