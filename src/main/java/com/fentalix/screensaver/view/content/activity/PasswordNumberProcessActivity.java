package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;

public class PasswordNumberProcessActivity extends PasswordNumberActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
