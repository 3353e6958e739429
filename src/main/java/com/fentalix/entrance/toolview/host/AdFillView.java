/*
 * Asks the ad engine to fill this view during setup and, once ad initialization reports back
 * through onAdInitOver, shows a banner inside it; each time, the inherited empty flag is set from
 * whether any child view exists.
 */
package com.fentalix.entrance.toolview.host;

import android.content.Context;

import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.InitOverListener;

public final class AdFillView extends BaseToolView implements InitOverListener {

	public AdFillView(Context context) {
		super(context);
	}

	@Override
	protected final void setup(Context context){
		DaEngine.getInstance(context).initAds(context, this); //DA填充广告
		// Checked right after initAds returns, so only children added during that call count.
		if(getChildCount()>0){
			setEmpty(false);
		}else{
			setEmpty(true);
		}
	}

	/**
	 * 广告初始化结束后填充条幅广告
	 */
	@Override
	public final void onAdInitOver(String type) {
		DaEngine.getInstance(getContext()).showGgtBanner(getContext(), this);
		setEmpty(getChildCount() == 0);
	}
}
