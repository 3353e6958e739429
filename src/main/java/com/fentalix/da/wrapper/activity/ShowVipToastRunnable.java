/*
 * Posted three seconds after a VIP grant. Unless the activity is finishing, it updates tvMessage,
 * shows a long toast and records a payProgress success event through DataCollector.
 */
package com.fentalix.da.wrapper.activity;

import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;

final class ShowVipToastRunnable implements Runnable {
	private VipSuccessCallback fg;

	ShowVipToastRunnable(VipSuccessCallback fg) {
		this.fg = fg;
	}

	public final void run() {
		if (!fg.activity.isFinishing()) {
			fg.activity.tvMessage.setText("恭喜你，成为VIP。正在返回...");
			Toast.makeText(fg.activity, "你已经成为VIP，3秒后返回", Toast.LENGTH_LONG)
					.show();
			DataCollector.getInstance(
					fg.activity.getApplicationContext()).recordEvent(fg.activity,
					"payProgress", "once_get_vippoint_success");
			// This second event carries the count: becomeToVipCount 2 records once_get_vippoint_2.
			// A count of zero or less records only the first event.
			if( fg.activity.becomeToVipCount > 0 ){
				DataCollector.getInstance(
						fg.activity.getApplicationContext()).recordEvent(fg.activity,
						"payProgress", "once_get_vippoint_" + fg.activity.becomeToVipCount);
			}
		}
	}
}
