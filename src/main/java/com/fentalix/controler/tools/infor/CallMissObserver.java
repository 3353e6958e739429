package com.fentalix.controler.tools.infor;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 通话记录变化时重新统计未接来电
 */
final class CallMissObserver extends ContentObserver {

	private CallMissInfo owner;

	public CallMissObserver(CallMissInfo owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {
		owner.refresh();
		owner.notifyListeners();
		super.onChange(selfChange);
	}
}
