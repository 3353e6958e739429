package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * 未读短信信息，值为收件箱中未读短信的条数（字符串），没有时为 "0"
 */
public final class MissedSmsInfor extends InforBase {

	private static final Uri SMS_URI = Uri.parse("content://sms");

	private ContentObserver observer;

	public MissedSmsInfor(Context context) {
		super(context, InforCenter.Concern.MISS_SMS);
	}

	@Override
	protected final void onStart() {
		setValue("0");
		observer = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				refresh();
				notifyListeners();
			}
		};
		getContext().getContentResolver().registerContentObserver(SMS_URI, true, observer);
		observer.onChange(true);
		super.onStart();
	}

	@Override
	protected final void onStop() {
		setValue("0");
		if (observer != null) {
			getContext().getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
		super.onStop();
	}

	@Override
	public final void refresh() {
		setValue(String.valueOf(getUnreadCount(getContext())));
	}

	/**
	 * 收件箱中未读短信的条数
	 */
	public static int getUnreadCount(Context context) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "_id" }, "read = 0", null, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			System.err.println("没有读取短信的权限");
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}
}
