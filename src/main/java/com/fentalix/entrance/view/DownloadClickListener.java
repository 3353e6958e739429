/*
 * Handles clicks on the details download button. A running download is paused unless trial mode is
 * on and the activity is unlocked; an idle download is started. Each action is recorded only when
 * the access$3600 gate allows its key.
 */
package com.fentalix.entrance.view;

import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;

final class DownloadClickListener implements View.OnClickListener {

	private DaDetailsActivity activity;
	
	DownloadClickListener(DaDetailsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		int mode = ConvertUtils.getMode(activity.context);
		// trialMode is refreshed on every click so DetailsHandler picks the matching progress
		// text.
		activity.trialMode = (mode == 2);// 体验模式
		boolean trail= (!activity.locked && mode==2);
		if (activity.downloader.isDownloading()) {
			// With mode 2 and locked false, a click while downloading does nothing.
			if (!trail) {
				activity.downloader.pause();
				if (activity.progressView != null) {
					activity.progressView.setVisibility(View.GONE);
				}
				if(DaDetailsActivity.access$3600(activity,activity.context, "cclickpaush"+activity.adInfo.getId())){
					DataCollector.getInstance(activity.context).record(activity.moduleName, activity.adInfo.getId(), "cclickpaush");
				}
			}
		} else {
			activity.downloader.start();
			if(DaDetailsActivity.access$3600(activity,activity.context, "cclick"+activity.adInfo.getId())){
				DataCollector.getInstance(activity.context).record(activity.moduleName, activity.adInfo.getId(), "cclick");
			}
		}
	}
}
