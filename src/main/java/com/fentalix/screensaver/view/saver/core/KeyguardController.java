package com.fentalix.screensaver.view.saver.core;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * 系统锁屏的开关：本应用的锁屏启用时关闭系统锁屏
 */
public final class KeyguardController {
	private static KeyguardController instance;
	private KeyguardManager.KeyguardLock keyguardLock;

	private KeyguardController(Context context) {
		KeyguardManager manager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = manager.newKeyguardLock(context.getPackageName());
	}

	public static KeyguardController getInstance(Context context) {
		if (instance == null) {
			instance = new KeyguardController(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 关闭系统锁屏
	 */
	public final void disableKeyguard() {
		keyguardLock.disableKeyguard();
	}

	/**
	 * 恢复系统锁屏
	 */
	public final void reenableKeyguard() {
		keyguardLock.reenableKeyguard();
	}

	/**
	 * 本应用的锁屏解锁后，系统锁屏保持关闭，不再叠在后面
	 */
	public final void onUnlocked() {
		disableKeyguard();
	}
}
