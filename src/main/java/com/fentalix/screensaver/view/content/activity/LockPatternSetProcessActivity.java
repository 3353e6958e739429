/*
 * Runs the inherited pattern-setup flow unchanged as a separate activity; onCreate only delegates.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;

public class LockPatternSetProcessActivity extends LockPatternSetActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
