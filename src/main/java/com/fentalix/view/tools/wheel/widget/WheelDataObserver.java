/*
 * Forwards adapter data-set events to the WheelView: a change calls invalidateWheel(false), an
 * invalidation calls invalidateWheel(true).
 */
package com.fentalix.view.tools.wheel.widget;

import android.database.DataSetObserver;

final class WheelDataObserver extends DataSetObserver {
	private WheelView wheelView;

	WheelDataObserver(WheelView wheelView) {
		super();
		this.wheelView = wheelView;
	}

	@Override
	public final void onChanged() {
		wheelView.invalidateWheel(false);
	}

	@Override
	public final void onInvalidated() {
		wheelView.invalidateWheel(true);
	}
}
