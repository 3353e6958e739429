/*
 * Handles taps on the detail download button, accepting at most one every 1500 ms through the
 * activity's lastClickTime. With no network it shows an error; otherwise it sets the wifi flag and
 * then requests ad data when none is loaded, resumes a pending task, pauses a running download off
 * wifi, or starts the task. All state lives on BaseDetailDaActivity and is shared with
 * DetailDaAdCallback and DetailDaDownloadListener.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

final class DetailDaClickListener implements View.OnClickListener {

	private BaseDetailDaActivity activity;
	private final Context context;

	DetailDaClickListener(BaseDetailDaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		long now = System.currentTimeMillis();
		// A tap 1000 ms after an accepted one at 0 returns early without moving lastClickTime,
		// while a tap at 1500 ms or later is accepted.
		if (now - activity.lastClickTime >= 1500) {
			activity.lastClickTime = now;
		} else {
			return;
		}
		activity.onButtonClick();
		if (activity.isCollectEnabled(context, "click")) {
			DataCollector.getInstance(activity.context).record(
					activity.context,
					activity.recordParams,
					"sclick");
		}
		int networkType = ConvertUtils.getNetworkType(activity.context);
		// 0 = no network, 2 = wifi
		if (networkType == 0) {
			activity.showNetError(activity.context);
			if (activity.isCollectEnabled(
					context, "clickshownonet")) {
				DataCollector.getInstance(activity.context).record(
						activity.context,
						activity.recordParams,
						"sclickshownonet");
			}
		} else {
			if (networkType == 2) {
				activity.wifi = true;
			} else {
				activity.wifi = false;
			}
			// 检测队列状态
			// 处于未初始化
			if (activity.adInfo == null) {
				// Marking the download as requested makes DetailDaAdCallback start the task as
				// soon as ad info arrives.
				activity.requestData(activity.recordParams, activity.context);
				activity.downloadRequested = true;
			}
			else {
				// 当前暂停的是先前暂停的任务
				if (activity.pendingResume && activity.downloadRequested) {
					activity.downloadTask.setState(1);
					activity.pendingResume = false;
					activity.downloadTask.setAutoStart(true);
					return;
				}

				activity.pendingResume = false;
				// 正在下载
				if (activity.downloadTask.isDownloading()) {
					// 如果当前连接的是wifi
					if (networkType == 2) {
						return;
					}
					activity.downloadTask.pause();
					if (activity.isCollectEnabled(
							context, "clickpaush")) {
						// 点击暂停记录
						DataCollector.getInstance(activity.context).record(
								activity.context,
								activity.recordParams,
								"sclickpaush");
					}
				} else {
					// 系统内没有正在下载记录
					if (!activity.downloadTask.isReady()) {
						activity.downloadTask.setAutoStart(true);
					}

					activity.downloadTask.setState(1);
					activity.downloadTask.start();

					activity.statusText.setText(ResourceUtil.getStringId(
							activity.context, "detail_da_prepare"));
				}
			}
		}
	}
}
