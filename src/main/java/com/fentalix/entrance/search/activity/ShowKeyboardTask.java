/*
 * Runnable that SearchActivity posts with a 300 ms delay after attaching; it toggles the soft
 * keyboard through the system input method service.
 */
package com.fentalix.entrance.search.activity;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
	private SearchActivity activity;

	ShowKeyboardTask(SearchActivity searchActivity) {
		this.activity=searchActivity;
	}

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		imm.toggleSoftInput(1, 2);
	}
}
