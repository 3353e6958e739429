/*
 * Builds a poster-style view from the ad_image layout, registers a receiver for the ad manager's
 * action bound to this view, and asks the ad manager for image index 1. getView returns the
 * inflated root, and release does nothing.
 */
package com.fentalix.entrance.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.fentalix.tool.ResourceUtil;
import ad.entrance.AdManager;

public final class AppAdImageView extends AdView {
	private Context context;
	private View imageView;
	
	public AppAdImageView(Context context) {
		this.context = context;
		this.imageView = View.inflate(this.context,
				ResourceUtil.getLayoutId(this.context, "ad_image"),
				null);
		this.imageView.findViewById(ResourceUtil.getId(this.context, "ad_app_poster"));
		this.imageView.findViewById(ResourceUtil.getId(this.context, "ad_app_down"));
		IntentFilter filter = new IntentFilter(AdManager.ACTION);
		this.context.registerReceiver(new EntranceDaImageViewClosure(this), filter);
		// Among the views shown here, only this one uses index 1; the others use 0 for the icon
		// and 2 and 3 for the screenshots.
		AdManager.getInstance(this.context).getImageUrl(1);
	}
	
	@Override
	public final View getView() {
		return this.imageView;
	}

	@Override
	public final void release() {
		
	}
}
