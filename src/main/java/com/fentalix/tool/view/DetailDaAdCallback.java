/*
 * Receives the ad lookup result for the detail screen and wires it into download state shared on
 * BaseDetailDaActivity. On success it stores the ad info, fetches the download task for its URL,
 * mirrors the task state into pendingResume, attaches the activity's download listener, and starts
 * the task when a download was requested or is pending, posting status codes to the activity
 * handler. On failure it records the network type and posts code 6 or 7, so the handler shows a
 * network error dialog or a toast.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.os.Message;

import ad.entrance.AdInfoCallback;
import ad.entrance.EntranceAd;
import ad.entrance.AdInfo;
import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadManager;

final class DetailDaAdCallback implements AdInfoCallback {

	private BaseDetailDaActivity activity;
	private final Context context;

	DetailDaAdCallback(BaseDetailDaActivity activity2,
					   Context context) {
		activity = activity2;
		this.context = context;
	}

	@Override
	public final void onResult(AdInfo adInfo, EntranceAd ad) {
		if (adInfo != null) {

			activity.adInfo = adInfo;

			activity.downloadTask = DownloadManager.getInstance(activity.context).getTask(
					activity.adInfo.getDownloadUrl());

			activity.downloadTask.setNotify(false);

			// Task state 2 sets pendingResume and state 1 clears it; any other state leaves
			// pendingResume as it was.
			if (activity.downloadTask.getState() == 2) {
				activity.pendingResume = true;
			} else if (activity.downloadTask.getState() == 1) {
				activity.pendingResume = false;
			}

			// Code 1 makes the handler show the downloading text, with the wifi variant when the
			// network type is 2.
			if (activity.downloadTask.isDownloading()) {
				Message message = new Message();
				message.arg1 = 1;
				activity.handler.sendMessage(message);
				activity.onDownloading();
			}
			activity.downloadTask.setListener(activity.downloadListener);

			if (activity.downloadRequested || activity.pendingResume) {
				// 2 = wifi
				if (ConvertUtils.getNetworkType(activity.context)
						!= 2) {
					activity.wifi = false;
				}

				// A pending resume starts with auto start off, and a task in state 0 is moved to
				// state 2 first; while pendingResume stays true, the handler ignores status codes,
				// including the code 2 sent below.
				if (activity.pendingResume) {
					activity.downloadTask.setAutoStart(false);
					if (activity.downloadTask.getState() == 0) {
						activity.downloadTask.setState(2);
					}
				}

				// This is set even when only pendingResume triggered the start, so a later click
				// sees both flags and takes the resume path.
				activity.downloadRequested = true;

				activity.downloadTask.start();
				// 收集下载事件
				if (activity.isCollectEnabled(context, "downwifiauto")) {
					DataCollector.getInstance(activity.context)
							.record(
									activity.context,
									activity.recordParams,
									"sdownwifiauto");
				}
				Message message = new Message();
				message.arg1 = 2;
				activity.handler.sendMessage(message);
			}
			// 请求广告信息记录
			if (activity.isCollectEnabled(
					context, "getadinfo")) {
				DataCollector.getInstance(activity.context)
						.record(
								activity.context,
								activity.recordParams,
								"sgetadinfo");
			}
			// The ad is shown only when shouldShowAd is set, but the download handling above runs
			// either way.
			if (activity.shouldShowAd) {
				activity.showAd(adInfo);
			}
		} else {
			// The network type is appended to the event key, so type 2 checks getadinfofail2 and
			// records sgetadinfofail2.
			int networkType = ConvertUtils.getNetworkType(activity.context);
			// 请求广告信息(失败)记录
			if (activity.isCollectEnabled(context, "getadinfofail"
					+ networkType)) {
				DataCollector.getInstance(activity.context)
						.record(
								activity.context,
								activity.recordParams,
								"sgetadinfofail"
										+ networkType);
			}
			// 0 = no network
			if (networkType != 0) {
				Message message = new Message();
				message.arg1 = 7;
				activity.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.arg1 = 6;
				activity.handler.sendMessage(message);
			}
		}
	}
}
