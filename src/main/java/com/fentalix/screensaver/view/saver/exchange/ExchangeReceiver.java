package com.fentalix.screensaver.view.saver.exchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;

/**
 * 主进程中的监听：提示安装应用时（open_install）重新载入推荐应用列表 "1072"；主题包下载完成或被删除后，
 * 重新登记当前使用的主题目录，锁屏下次显示时读到的是新的文件
 */
public class ExchangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("open_install".equals(intent.getAction())) {
			EntryManager.getInstance(context).load("1072");
		} else {
			ImageCache.getInstance().registerCache(PathUtils.getRouteDir(context));
		}
	}
}
