/*
 * On click, sets the DaTaskView's task handle point threshold to 2, starts the handle and records
 * the click; the handle comes from bindView, which runs before this listener is attached.
 */
package com.fentalix.entrance.task.view;

import android.view.View;

final class DaTaskClickListener implements View.OnClickListener {
	private DaTaskView item;

	DaTaskClickListener(DaTaskView item) {
		this.item = item;
	}

	public final void onClick(View v) {
		this.item.taskHandle.setPointThreshold(2);
		this.item.taskHandle.start(this.item.viewContext);
		this.item.logClick();
	}
}
