/*
 * Tracks the next alarm as a display string by watching system settings and their descendants for
 * changes.
 */
package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class AlarmInfo extends InforBase {

	private ContentObserver observer;

	public AlarmInfo(Context context) {
		super(context, InforCenter.Concern.AlARM);
	}

	@Override
	protected final void onStart() {
		super.onStart();

		// The Handler binds to the calling thread's Looper, so onStart must run on a thread that
		// has one. The direct onChange call publishes the current value at once instead of waiting
		// for a change.
		observer = new AlarmObserver(this, new Handler());
		getContext().getContentResolver().registerContentObserver(
				Uri.parse("content://settings/system"), true, observer);
		observer.onChange(true);
	}

	@Override
	protected final void onStop() {
		getContext().getContentResolver().unregisterContentObserver(observer);
		super.onStop();
	}
}
