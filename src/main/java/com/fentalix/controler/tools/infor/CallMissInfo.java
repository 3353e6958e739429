/*
 * Publishes the count of new missed calls as a string, recounted from the call log by refresh. A
 * content observer on the call log is registered while the source is started.
 */
package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;

public final class CallMissInfo extends InforBase {

	private CallMissObserver observer;

	public CallMissInfo(Context context) {
		super(context, InforCenter.Concern.MISS_CALL);
	}

	/**
	 * Null or blank text becomes "0". Because setValue also routes here, the stored value is never
	 * null or blank.
	 */
	private void setCountText(String countText) {
		if ((countText == null) || ("".equals(countText.trim())))
			countText = "0";
		super.setValue(countText);
	}

	@Override
	protected final void onStart() {
		// The count resets to "0" before the observer's first onChange, and the started flag is
		// set only after registration.
		setCountText("0");
		observer = new CallMissObserver(this, new Handler());
		getContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				observer);
		observer.onChange(true);
		super.onStart();
	}

	@Override
	protected final void onStop() {
		setCountText("0");
		getContext().getContentResolver().unregisterContentObserver(observer);
		super.onStop();
	}

	@Override
	protected final void setValue(Object v) {
		// A non-String argument fails this cast with ClassCastException.
		setCountText((String) v);
	}

	@Override
	public final void refresh() {
		Cursor cursor = null;
		try {
			cursor = getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { "number", "type", "new" }, null, null, "date DESC");
			if (cursor != null) {
				int miss = 0;
				while (cursor.moveToNext()) {
					// Counts rows whose type is MISSED_TYPE and whose new flag is 1. A failed
					// query, such as one made without call-log permission, prints a message and
					// keeps the previous count.
					switch (cursor.getInt(cursor.getColumnIndex("type"))) {
					case CallLog.Calls.MISSED_TYPE:
						if (cursor.getInt(cursor.getColumnIndex("new")) == 1) {
							miss++;
						}
						break;
					}
				}
				setCountText(String.valueOf(miss));
			}
		} catch (Exception e) {
			System.err.println("没有读取未接电话的权限");
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
