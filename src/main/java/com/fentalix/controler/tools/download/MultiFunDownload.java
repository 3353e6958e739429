package com.fentalix.controler.tools.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.storage.FileCacheStore;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Future;

/**
 * 安装包下载任务：下载到应用的下载目录，完成后打开安装界面。
 * 状态：0 空闲，1 下载中，2 暂停(或等待开始)。可在通知栏显示进度。
 * 监听器依次收到onDownloadStart、onDownloadRefresh、onDownloadOver，成功时再收到onInstall。
 */
public final class MultiFunDownload {

	private final Context context;
	private final DownloadRequest request = new DownloadRequest();
	private DownloadListener listener = new DownloadCallback() {
	};
	private Future<?> running;
	private volatile boolean downloading;
	private boolean autoStart = true;
	/** autoStart关闭时调用了start，等待setAutoStart(true) */
	private boolean pending;
	private boolean showNotification = true;
	private boolean active;
	private boolean error;
	private int state;
	/** 下载模式(调用方传1) */
	private int mode;
	private int flags;

	MultiFunDownload(Context context, String url) {
		this.context = context;
		request.url = url;
		request.savePath = new FileCacheStore().getDownloadDir(context)
				+ File.separator + ConvertUtils.toFileName(url) + ".apk";
	}

	public synchronized void start() {
		if (downloading) {
			return;
		}
		if (isReady()) {
			// 安装包已经下载好
			listener.onDownloadOver(-3, request, null);
			install();
			return;
		}
		if (!autoStart) {
			pending = true;
			return;
		}
		pending = false;
		downloading = true;
		state = 1;
		running = DownloadManager.getInstance(context).submit(request, new DownloadListener2() {
			@Override
			public void onDownloadStart(DownloadRequest request) {
				showProgress(0);
				listener.onDownloadStart(request);
			}

			@Override
			public void onDownloadRefresh(DownloadRequest request, int progress) {
				showProgress(progress);
				listener.onDownloadRefresh(request, progress);
			}

			@Override
			public void onDownloadPause(DownloadRequest request) {
				hideProgress();
				listener.onDownloadPause(request);
			}

			@Override
			public void onDownloadOver(int resultCode, DownloadRequest request, InputStream in) {
				downloading = false;
				state = 0;
				error = resultCode != -3;
				hideProgress();
				listener.onDownloadOver(resultCode, request, in);
				if (!error) {
					install();
				}
			}
		});
	}

	public synchronized void pause() {
		if (running != null) {
			running.cancel(true);
			running = null;
		}
		downloading = false;
		state = 2;
	}

	public void resume() {
		setAutoStart(true);
		start();
	}

	public synchronized void cancel() {
		pause();
		pending = false;
		state = 0;
	}

	/** 打开系统的安装界面 */
	private void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(request.savePath)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
		context.startActivity(intent);
		listener.onInstall(request);
	}

	private void showProgress(int progress) {
		if (!showNotification) {
			return;
		}
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("正在下载")
				.setContentText(progress + "%")
				.setProgress(100, progress, false)
				.setOngoing(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(request.url.hashCode(), notification);
	}

	private void hideProgress() {
		if (showNotification) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(request.url.hashCode());
		}
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public synchronized void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
		if (autoStart && pending) {
			start();
		}
	}

	public void setShowNotification(boolean show) {
		showNotification = show;
	}

	public void setNotify(boolean show) {
		setShowNotification(show);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public boolean hasError() {
		return error;
	}

	/** 安装包已完整下载 */
	public boolean isReady() {
		return new File(request.savePath).exists();
	}

	public String getSavePath() {
		return request.savePath;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** 附加到安装Intent上的标志 */
	public void setFlags(int flags) {
		this.flags = flags;
	}
}
