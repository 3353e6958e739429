/*
 * An Activity base that, in onCreate, looks up the Setting named by the intent's "key" extra in
 * SettingsStore. Subclasses can read it through getSetting after super.onCreate has run.
 */
package com.fentalix.view.tools.settings.layout;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.settings.model.Setting;

public class BaseSettingActivity extends Activity {
	private Setting setting;

	public Setting getSetting() {
		return this.setting;
	}

	public void initSetting() {
		// If the intent has no "key" extra, str is null, and null is what getSetting receives.
		String str = getIntent().getStringExtra("key");
		this.setting = SettingsStore.getInstance(this).getSetting(str);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		initSetting();
	}
}
