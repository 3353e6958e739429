/*
 * Posted one second after a grant. Unless the activity is finishing, it sets the activity's
 * tvMessage text and shows a long toast.
 */
package com.fentalix.da.wrapper.activity;

import android.widget.Toast;

final class ShowSuccessToastRunnable implements Runnable {
	private PointNoEnoughSuccessCallback fg;

	ShowSuccessToastRunnable(PointNoEnoughSuccessCallback fg) {
		this.fg = fg;
	}

	public final void run() {
		if (!fg.activity.isFinishing()) {
			fg.activity.tvMessage.setText("恭喜你，支付积分成功，正在返回...");
			Toast.makeText(fg.activity, "支付积分成功，3秒后返回", Toast.LENGTH_LONG)
					.show();
		}
	}
}
