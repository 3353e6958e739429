package com.fentalix.screensaver.view.saver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * 锁屏界面的基类：全屏、显示在系统锁屏之上；解锁后关闭自己，有目标界面时再打开它
 */
public abstract class BaseScreenActivity extends Activity {

	private Handler handler = new Handler();

	/** 还没有解锁 */
	private boolean locked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 解锁：关闭锁屏
	 * 
	 * @param intent
	 *            解锁后要打开的界面，没有时为 null
	 */
	protected void handleUnlock(Intent intent) {
		locked = false;
		finish();
		if (intent != null) {
			startActivity(intent);
		}
	}

	public final Handler getHandler() {
		return handler;
	}

	public final boolean isLocked() {
		return locked;
	}
}
