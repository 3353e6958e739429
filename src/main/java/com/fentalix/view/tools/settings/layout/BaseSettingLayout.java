/*
 * A base for setting rows that are inflated from XML. The constructor reads the "settings_key"
 * attribute, fetches that Setting and then calls initViews, before any subclass constructor body
 * or field initializer runs. A subclass field with an initializer would therefore overwrite what
 * initViews set.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.settings.model.Setting;

public abstract class BaseSettingLayout extends RelativeLayout {
	public abstract void applySetting();

	private Setting setting;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		String settingName;
		// attrs is used directly, so the layout must be built with a non-null AttributeSet, as XML
		// inflation provides.
		settingName = attrs.getAttributeValue(null, "settings_key");
		setting = SettingsStore.getInstance(getContext()).getSetting(settingName);
		initViews();

	}
	/**
	 * The setting is re-applied only when key equals the Setting's getSummary value. A null
	 * summary never matches.
	 */
	public void onSettingChanged(String key) {
		String str = setting.getSummary();
		if (str == null || !str.equals(key))
			return;
		applySetting();
	}

	public final void refresh(String key) {
		onSettingChanged(key);
	}
	
	public abstract void initViews();
	
	public final Setting getSetting() {
		return setting;
	}
}
