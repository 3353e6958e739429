/*
 * Stores each loaded list "1029" in BaseRemindPush and sets canPush according to whether the list
 * has entries, logging msgneedpush for a non-empty list.
 */
package com.velnemex.remind.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.ResourceUtil;

class RemindReceiver extends BroadcastReceiver {
	private BaseRemindPush basePush;
	RemindReceiver( BaseRemindPush basePush){
		this.basePush=basePush;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(EntryManager.entryLoadedAction)) {
			String uri = intent.getStringExtra("uri");
			// A loaded broadcast without a uri extra makes equals throw.
			if (uri.equals("1029")) {
				basePush.entries = EntryManager.getInstance(context).getEntries(
						"1029", -1);
				if (basePush.entries != null && basePush.entries.size() > 0) {
					DataCollector
									.getInstance(context)
									.record(context
											.getResources()
											.getString(
													ResourceUtil.getStringId(context, "module_ts")),
											"msgneedpush");
					basePush.canPush = true;			
				}else{
					// A null or empty list stops the ten-minute checks until a later load returns
					// entries.
					basePush.canPush = false;
				}
				
			}
		}
	}
}
