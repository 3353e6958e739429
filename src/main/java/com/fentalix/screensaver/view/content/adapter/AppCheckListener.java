/*
 * Callback for app rows being checked or unchecked, keyed by package name.
 */
package com.fentalix.screensaver.view.content.adapter;

public interface AppCheckListener {

	void onCheckChanged(boolean isChecked, String packageName);
}
