package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fentalix.controler.tools.settings.SettingsStore;

/**
 * 锁屏窗口的控制：按设置显示或隐藏状态栏，锁屏未解锁时被切到后台就回到前台，锁屏上的按键处理
 */
final class ScreenLockController {
	private Activity activity;
	private BackPressListener navigationHider;
	private boolean statusBarShown;

	ScreenLockController(Activity activity, BackPressListener navigationHider) {
		this.activity = activity;
		this.navigationHider = navigationHider;
	}

	/**
	 * 锁屏回到前台：设置 show_status_bar 关闭时全屏显示，并隐藏导航栏
	 */
	final void resume() {
		statusBarShown = SettingsStore.getInstance(activity).getBoolean("show_status_bar");
		if (statusBarShown) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (navigationHider != null) {
			navigationHider.onKeyPressed();
		}
	}

	/**
	 * 锁屏被别的窗口盖住：把状态栏还给前面的窗口
	 */
	final void pause() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 锁屏不可见了：还没解锁且不在通话中（按了 Home 等）时重新把锁屏放到前台
	 */
	final void stop(boolean locked) {
		TelephonyManager telephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (locked && !activity.isFinishing()
				&& telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			activity.startActivity(new Intent(activity, activity.getClass())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		}
	}

	final void destroy() {
		activity = null;
		navigationHider = null;
	}

	final boolean isStatusBarShown() {
		return statusBarShown;
	}

	/**
	 * 锁屏上的按键：音量键调节铃声音量，其它按键振动提示（按键被锁屏屏蔽）
	 */
	static void handleKeyEvent(KeyEvent event, AudioManager audioManager, Vibrator vibrator) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		default:
			vibrator.vibrate(30);
			break;
		}
	}
}
