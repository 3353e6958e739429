/*
 * Receives events from the detail screen's download task and turns them into handler status codes
 * plus data-collection records. Completion sends 3 on success and 8 otherwise, pause sends 4, and
 * refresh sends 5 with the percentage in arg2; each event also calls the matching hook on
 * BaseDetailDaActivity. The handler shows these codes only while the activity is alive and not
 * pending resume, and each record is written only when isCollectEnabled allows its event key.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.os.Message;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.tool.ResourceUtil;

import java.io.InputStream;

final class DetailDaDownloadListener implements DownloadListener {

	private BaseDetailDaActivity activity;
	private final Context context;

	DetailDaDownloadListener(BaseDetailDaActivity activity,
							 Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onDownloadOver(int result, DownloadRequest downloadRequest, InputStream inStream) {
		// -3 = download succeeded
		if (result == -3) {
			// Both branches clear downloadRequested, so a later ad result does not start the task
			// again unless pendingResume is set.
			activity.downloadRequested = false;

			Message message2 = new Message();
			message2.arg1 = 3;
			activity.handler.sendMessage(message2);

			// 下载完成
			if (activity.isCollectEnabled(
					context, "downover")) {
				DataCollector.getInstance(activity.context).record(
						activity.context,
						activity.recordParams,
						"sdownover");
			}
		} else {
			activity.downloadRequested = false;

			Message message2 = new Message();
			message2.arg1 = 8;
			activity.handler.sendMessage(message2);

			// 下载失败
			if (activity.isCollectEnabled(
					context, "downfail")) {
				DataCollector.getInstance(activity.context).record(
						activity.context,
						activity.recordParams,
						"sdownfail");
			}
		}
		// The activity hook runs after the message is posted and for every result, including
		// failures.
		activity.onDownloadOver(result);
	}

	@Override
	public final void onDownloadPause(DownloadRequest downloadTask) {
		Message message = new Message();
		message.arg1 = 4;
		activity.handler.sendMessage(message);
		activity.onDownloadPause();
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest downloadTask, int progress) {
		Message message = new Message();
		message.arg1 = 5;
		// Progress goes in arg2, so 40 makes the handler show " (40%) " on wifi.
		message.arg2 = progress;
		activity.handler.sendMessage(message);
		activity.onDownloadRefresh(progress);
	}

	@Override
	public final void onDownloadStart(DownloadRequest downloadTask) {
		// Flags are copied onto the task at every start, so a change to downloadFlags applies from
		// the next start.
		activity.downloadTask.setFlags(activity.downloadFlags);
		activity.onDownloadStart();

		// 下载开始记录
		if (activity.isCollectEnabled(
				context, "downstart")) {
			DataCollector.getInstance(activity.context).record(
					activity.context,
					activity.recordParams,
					"sdownstart");
		}
	}

	@Override
	public final void onInstall(DownloadRequest down) {
		// 安装记录
		if (activity.isCollectEnabled(
				context, "downinstalled")) {

			DataCollector.getInstance(activity.context).record(
					activity.context,
					activity.recordParams,
					"sdowninstalled");
			// A second record, keyed by the tab title from the module_ggjh string and tagged "jh",
			// is written only when downinstalled collection is enabled.
			String tabTag = activity.context.getString(
					ResourceUtil.getStringId(
							activity.context, "module_ggjh"));
			DataCollector.getInstance(
					activity.context).record(tabTag, activity.recordParams,
					"jh");
		}
		activity.onInstall();
	}

	@Override
	public final void onStartActivity(DownloadRequest downloadTask) {
		// The detail activity finishes as soon as the task opens another activity.
		activity.finish();
	}
}
