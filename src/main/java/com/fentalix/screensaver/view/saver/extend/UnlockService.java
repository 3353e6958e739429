package com.fentalix.screensaver.view.saver.extend;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 锁屏的后台服务（运行在 memory_save 进程），由 AlarmScheduler 定时启动以保持该进程运行
 */
public class UnlockService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new UnlockBinder(this);
	}
}
