/*
 * Handles the details activity's status codes on the handler's thread, reading the code from arg1.
 * Download states 2 to 8 come from DownloadCallback and rewrite the action button text, show the
 * 网络异常 toast, or call access$2400. Code 11 from DetailsResultCallback builds and binds the ad
 * content view, and code 12 stores placeholder ad info. Messages arriving while the activity's
 * ready flag is false are dropped entirely.
 */
package com.fentalix.entrance.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import ad.entrance.AdInfo;

import com.fentalix.tool.ResourceUtil;

final class DetailsHandler extends Handler{

	private DaDetailsActivity activity;
	
	DetailsHandler(DaDetailsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activity.ready) {
			if (msg.arg1 == 2) {
				activity.actionView.setText("准备下载>>");
			} else if (msg.arg1 == 3) {
				activity.actionView.setText("点击启动");
			} else if (msg.arg1 == 4) {
				activity.actionView.setText("继续下载>>");
			} else if (msg.arg1 == 5) {
				if (activity.trialMode) {
					// In trial mode only the percentage appears, e.g. arg2 = 40 gives " (40%) ";
					// otherwise the pause hint 暂停 follows it.
					activity.actionView.setText(" (" + msg.arg2 + "%) ");
				} else {
					activity.actionView.setText(" (" + msg.arg2 + "%) 暂停");
				}
			} else if (msg.arg1 == 6) {
				DaDetailsActivity.access$2400(activity, activity.context);
			} else if (msg.arg1 == 7) {
				Toast.makeText(activity.context, "网络异常，请检查网络~",
						Toast.LENGTH_SHORT).show();
			} else if (msg.arg1 == 8) {
				DaDetailsActivity.access$2400(activity, activity.context);
				activity.actionView.setText("继续下载>>");
			} else if(msg.arg1 == 11){
				// Replaces the content view, then re-fetches actionView from the new layout before
				// binding, so later text updates target the visible button.
				activity.contentView = new AppAdView(activity.context,
						activity.adInfo);
				activity.actionView = (TextView) activity.contentView
						.getView().findViewById(
								ResourceUtil.getId(activity.context,
										"ad_app_down"));
				activity.setContentView(activity.contentView
						.getView());
				activity.bindAd(activity.adInfo);
			} else if(msg.arg1 == 12){
				// Only stores the placeholder; no view is rebuilt here.
				AdInfo info=new AdInfo();
				info.setTitle("服务繁忙~");
				info.setMessage("服务器繁忙，请稍后再试。");
				info.setSize("2.22MB");
				activity.adInfo=info;
			}
			super.handleMessage(msg);
		}
	}

}
