/*
 * Forwards each download event to the details activity's handler as an arg1 code: 2 start, 3 done,
 * 4 paused, 5 progress, 8 failed. It also records analytics events through DataCollector. Each
 * record call is gated by access$3600 with a key made of the event name plus the ad id, so that
 * method decides per key whether an event is recorded. All callbacks other than onStartActivity
 * read activity.adInfo, which must be set before a download runs.
 */
package com.fentalix.entrance.view;

import android.os.Message;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.tool.ResourceUtil;

import java.io.InputStream;

final class DownloadCallback implements DownloadListener{

	private DaDetailsActivity activity;
	
	DownloadCallback(DaDetailsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onDownloadOver(int state, DownloadRequest request, InputStream data) {
		// Only state -3 counts as completion; every other state is reported as failure with code
		// 8.
		if(state==-3){
			Message msg=new Message();
			msg.arg1=3;
			activity.handler.sendMessage(msg);
			if(DaDetailsActivity.access$3600(activity,activity.context, "cdownover"+activity.adInfo.getId())){
				DataCollector.getInstance(activity.context).record(activity.moduleName, activity.adInfo.getId(), "cdownover");
			}
		}else{
			Message msg=new Message();
			msg.arg1=8;
			activity.handler.sendMessage(msg);
			if(DaDetailsActivity.access$3600(activity,activity.context, "cdownfail"+activity.adInfo.getId())){
				DataCollector.getInstance(activity.context).record(activity.moduleName, activity.adInfo.getId(), "cdownfail");
			}
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest request) {
		Message msg=new Message();
		msg.arg1=4;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest request, int progress) {
		Message msg=new Message();
		msg.arg1=5;
		// arg2 carries the progress value, which DetailsHandler shows as a percentage.
		msg.arg2=progress;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onDownloadStart(DownloadRequest request) {
		Message msg=new Message();
		msg.arg1=2;
		activity.handler.sendMessage(msg);
		if(DaDetailsActivity.access$3600(activity,activity.context, "cdownstart"+activity.adInfo.getId())){
			DataCollector.getInstance(activity.context).record(activity.moduleName, activity.adInfo.getId(), "cdownstart");
		}
	}

	@Override
	public final void onStartActivity(DownloadRequest request) {
		
	}

	@Override
	public final void onInstall(DownloadRequest request) {
		String id=activity.adInfo.getId();
		// The gate key uses "downinstalled" plus the id, while the recorded event is
		// "cdowninstalled".
		if(DaDetailsActivity.access$3600(activity,activity.context, "downinstalled"+id)){
			DataCollector.getInstance(activity.context).record(activity.moduleName, id, "cdowninstalled");
			String module = activity.context.getString(ResourceUtil.getStringId(activity.context, "module_ggjh"));
			// The entry id from the launching intent tags the secondary event and defaults to
			// "-1"; e.g. id "a1" with no extra records "a1_by" with "jh_-1".
			String flag = activity.getIntent().getStringExtra("entry_id");
			if(flag==null){
				flag="-1";
			}
			DataCollector.getInstance(activity.context).recordEvent(module, id, "jh");
			DataCollector.getInstance(activity.context).recordEvent(module, id+"_by", "jh_"+flag);
			// Also records the ad's version against its id.
			DataCollector.getInstance(activity.context).recordValue(id, activity.adInfo.getVersion());
		}
	}
	
}
