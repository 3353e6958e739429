/*
 * Drives one task by its type. datask tasks init DaEngine ads and listen for installs and point
 * changes, down tasks start a DownloadCenter download, and register tasks launch the target
 * package. finishTask saves the finished state through TaskManager, drops the handle from the
 * manager's map, calls onComplete and unregisters both receivers. finished is loaded from the
 * store at construction, so an already finished task never completes again.
 */
package com.lf.controler.tools.user.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadCenter;
import com.fentalix.controler.tools.download.MultiFunDownload;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.task.model.TaskInfo;

/**
 * 任务处理类，可以通过该类接口来处理具体的任务。
 * 
 */
public final class TaskHandle {
	private Context context;
	TaskInfo taskInfo;
	TaskCallback callback;
	TaskManager manager;

	// 积分增量超过该值时视为任务完成
	int pointThreshold = 1;

	private boolean finished = false;
	private long lastRunTime = 0L;
	boolean downloading = false;

	private MultiFunDownload download;
	TaskHandle$WPPointReceiver pointReceiver;
	private TaskHandle$HasAppInstall appReceiver;

	private boolean started = false;

	TaskHandle(Context context, TaskInfo taskInfo) {
		manager = TaskManager.getInstance(context.getApplicationContext());
		this.taskInfo = taskInfo;
		this.context = context;
		this.finished = manager.getStore().isFinished(taskInfo.getId());
	}

	/**
	 * Unregister errors are swallowed and each field is nulled, so repeated calls do nothing more
	 * and later code can register again.
	 */
	private void unregisterReceivers() {
		try {
			if (appReceiver != null) {
				context.getApplicationContext().unregisterReceiver(appReceiver);
				appReceiver = null;
			}
			if (pointReceiver != null) {
				context.getApplicationContext().unregisterReceiver(pointReceiver);
				pointReceiver = null;
			}
		} catch (Exception e) {
		}
	}

	public synchronized void start() {
		start(context);
	}

	public void setPointThreshold(int steps) {
		pointThreshold = 2;
	}

	/**
	 * A datask task re-inits ads on every call but registers appReceiver only once. Other types
	 * run at most once, except down, which restarts its download on each call.
	 */
	public synchronized void start(Context actCtx) {
		if ("datask".equals(taskInfo.getTaskType())) {
			DaEngine.getInstance(actCtx).initAds(actCtx, new AdInitListener(this, actCtx));
			if (appReceiver == null) {
				appReceiver = new TaskHandle$HasAppInstall(this, actCtx);
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.PACKAGE_ADDED");
				filter.addDataScheme("package");
				actCtx.getApplicationContext().registerReceiver(appReceiver, filter);
			}
		} else {
			if (!started || "down".equals(taskInfo.getTaskType())) {
				if (callback != null) {
					callback.onStart();
				}
				if ("down".equals(taskInfo.getTaskType())) {
					// The URL comes from the download_url extra of the entry's intent. With no URL
					// nothing starts, yet started is still set.
					final String url = taskInfo.getEntry().getIntent().getStringExtra("download_url");
					if (url != null) {
						download = DownloadCenter.getInstance(actCtx).getDownload(url);
						// An existing error is reported, but the download still gets a fresh
						// listener and is started.
						if (download.hasError() && callback != null) {
							callback.onDownloadError();
						}

						download.setListener(new TaskDownloadListener(this));
						download.start();
					}
				} else if ("register".equals(taskInfo.getTaskType())) {
					Intent intent = ConvertUtils.getLaunchIntent(actCtx, taskInfo.getEntry().getIntent().getPackage());
					if (intent != null) {
						actCtx.startActivity(intent);
						finishTask();
					} else {
						Toast.makeText(actCtx, "软件找不到啦", Toast.LENGTH_LONG).show();
						if (callback != null) {
							callback.onCancel();
						}
					}
				}
				started = true;
			}
		}
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	// 刷新可能的变化了的taskInfo
	protected void setTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

	public void checkPoints(Context context) {
		if (!finished) {
			long cts = System.currentTimeMillis();
			// 积分5秒内只允许查询一次
			if (cts - lastRunTime > 5000) {
				// The timestamp is updated for every task type, so calls for non-datask tasks also
				// use up the 5000 ms window.
				lastRunTime = cts;
				// The first call registers the point receiver and starts ad init; later calls only
				// refresh points.
				if ("datask".equals(taskInfo.getTaskType())) {
					if (pointReceiver == null) {
						pointReceiver = new TaskHandle$WPPointReceiver(this);
						IntentFilter filter = new IntentFilter("com.fentalix.da.wrapper.point_change");
						context.getApplicationContext().registerReceiver(pointReceiver, filter);
						DaEngine.getInstance(context).initAds(context, new NoOpAdInitListener(this));
					} else {
						DaEngine.getInstance(context).refreshPoints2(context);
					}
				}
			}
		}
	}

	public boolean isDownloading() {
		return downloading;
	}

	/**
	 * Only a down task whose download was created is paused; downloading follows these calls.
	 */
	public void pauseDownload() {
		if ("down".equals(taskInfo.getTaskType()) && download != null) {
			download.pause();
			downloading = false;
		}
	}

	public void resumeDownload() {
		if ("down".equals(taskInfo.getTaskType()) && download != null) {
			download.resume();
			downloading = true;
		}
	}

	/**
	 * Guarded by finished, so calls from the download, point or register paths act once per
	 * handle.
	 */
	public void finishTask() {
		if (!finished) {
			// 缓存该任务已经完成
			manager.setTaskFinished(taskInfo.getId(), true);
			manager.getHandles().remove(taskInfo.getId());
			finished = true;
			if (callback != null) {
				callback.onComplete();
				System.out.println("任务完成的回调");
			}
			unregisterReceivers();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		unregisterReceivers();
		super.finalize();
	}
}
