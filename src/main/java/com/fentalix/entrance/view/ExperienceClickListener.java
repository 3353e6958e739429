/*
 * Click handler for the entrance activity's download button. It sets trial mode when the package
 * type is 2. When the ad manager's current index is 0 or more, it clears the downloading flag,
 * resets the manager, hides the progress bar, restores the button label and logs a "clickpaush"
 * event. A negative index calls next() on the manager instead. Every path past the early return
 * then logs a "click" event for the current ad id.
 */
package com.fentalix.entrance.view;

import android.view.View;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;
import ad.entrance.AdManager;

final class ExperienceClickListener implements View.OnClickListener {
    private EntranceDaActivity activity;

    ExperienceClickListener(EntranceDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	int type = ConvertUtils.getType(this.activity);
    	this.activity.trialMode = type == 2;
    	boolean largeFile = this.activity.largeFile;
    	boolean isPurePackage = type == 2;
    	//试用包且不是大文件时不处理
    	boolean ignoreClick = !largeFile && isPurePackage;
    	// The early return applies only on this branch, so a negative index still calls next()
    	// even when the click would otherwise be ignored.
    	if(AdManager.getInstance(this.activity).getCurrentIndex() >= 0){
    		if(ignoreClick){
    			//不处理
    			return;
    		}
    		this.activity.downloading = false;
    		AdManager.getInstance(this.activity).reset();
    		if (this.activity.downloadProgress != null) {
    			this.activity.downloadProgress.setVisibility(View.GONE);
            }
    		// The label depends on the type: type 2 gets the start-trial text and other types get
    		// the start-download text. This lookup assumes the ad_app_down view exists.
    		if(type == 2){
    			TextView button = (TextView)this.activity.adView.getView().findViewById(ResourceUtil.getId(this.activity, "ad_app_down"));
    			button.setText("开始体验>>");
    		}else{
    			TextView button = (TextView)this.activity.adView.getView().findViewById(ResourceUtil.getId(this.activity, "ad_app_down"));
    			button.setText("开始下载>>");
    		}
    		
    		
			String moduleName = this.activity.getString(ResourceUtil.getStringId(this.activity, "module_ggtj"));
			DataCollector.getInstance(this.activity).collect(moduleName, AdManager.getInstance(this.activity).getAdInfo().getId(), "clickpaush");
    	} else{
    		AdManager.getInstance(this.activity).next();
		}
		// This also runs after the reset branch, so that path logs two events, "clickpaush" and
		// then "click", with the ad id read after the reset.
		String moduleName = this.activity.getString(ResourceUtil.getStringId(this.activity, "module_ggtj"));
    	DataCollector.getInstance(this.activity).collect(moduleName, AdManager.getInstance(this.activity).getAdInfo().getId(), "click");
    }
}
