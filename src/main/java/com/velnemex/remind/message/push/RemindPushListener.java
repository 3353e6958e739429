/*
 * Callbacks that BaseRemindPush registers with TimeManager: every ten minutes they call
 * checkAndPush while canPush is set, and every twelve hours they reload list "1029" for
 * RemindReceiver.
 */
package com.velnemex.remind.message.push;

import android.content.Context;

import com.velnemex.entrance.tools.push.TimeListener;
import com.fentalix.controler.tools.entry.EntryManager;

final class RemindPushListener implements TimeListener {
	private   BaseRemindPush basePush;
	private final Context context;
	RemindPushListener(BaseRemindPush basePush,Context context){
		this.basePush=basePush;
		this.context=context;
	}
	
	@Override
	public final void onTenMinutes() {
		if (basePush.canPush) {
			basePush.checkAndPush(context);
		}
	}

	@Override
	public final void onTwelveHours() {
		EntryManager.getInstance(context).loadAndBroadcast(
				"1029");
	}
}
