package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.entry.EntryManager;

import java.io.File;

/**
 * 默认的入口执行者: 准备时下载入口的网络图片, 执行时启动入口的intent.
 */
public class DefaultEntryMatcher extends EntryMatcher {

	public DefaultEntryMatcher(Context context) {
		super(context);
	}

	/**
	 * 网络图片不在本地时下载它(在当前线程), 图片就绪后发送 {@link EntryManager#imageLoadedAction} 广播(extra id)
	 */
	@Override
	public void match(Entry entry, boolean isTempId) {
		if (!entry.isHttpImage()) {
			return;
		}
		String savePath = entry.getImageSavePath(mContext);
		if (!new File(savePath).exists()) {
			DownloadRequest request = new DownloadRequest();
			request.url = entry.getHttpImage();
			request.savePath = savePath;
			request.isImage = true;
			DownloadManager.getInstance(mContext).download(request, new DownloadCallback() {
			});
		}
		if (new File(savePath).exists()) {
			Intent intent = new Intent(EntryManager.imageLoadedAction);
			intent.putExtra("id", entry.getId());
			mContext.sendBroadcast(intent);
		}
	}

	@Override
	protected void toDo(Context context, Entry entry) {
		context.startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * 打开入口对应的界面
	 */
	public void goToActivity(Context context, Entry entry) {
		toDo(context, entry);
	}

}
