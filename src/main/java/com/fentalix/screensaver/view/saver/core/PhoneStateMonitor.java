package com.fentalix.screensaver.view.saver.core;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 来电或通话时把锁屏退到后台，让出通话界面；通话结束后仍未解锁则把锁屏放回前台
 */
final class PhoneStateMonitor extends PhoneStateListener {
	private GlobalScreenActivity activity;
	private TelephonyManager telephony;
	private boolean inCall;

	PhoneStateMonitor(GlobalScreenActivity activity) {
		this.activity = activity;
		this.telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	final void start() {
		telephony.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
	}

	final void stop() {
		telephony.listen(this, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (inCall && activity.isLocked()) {
				activity.startActivity(new Intent(activity, activity.getClass())
						.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			}
			inCall = false;
		} else {
			inCall = true;
			activity.moveTaskToBack(true);
		}
	}
}
