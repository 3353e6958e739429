/*
 * Edits a TextSetting as free text: the field starts with the stored string and the cursor at its
 * end, and confirming writes the field's text under the setting's key.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.settings.model.Setting;
import com.fentalix.controler.tools.settings.model.TextSetting;
import com.fentalix.view.tools.settings.view.SettingEditText;

/**
 * 描述：文本编辑框类。<br/>
 * 使用：文本编辑框弹出框。
 */
public class StringEditDialog extends SettingDialog {

	/**
	 * Assigned during the super constructor; an initializer would overwrite it afterwards.
	 */
	private SettingEditText editText;

	public StringEditDialog(Context context, Setting setting) {
		super(context, setting);
	}

	@Override
	public void changeSetting() {
		// 获得输入框中的文本，进行设置
		String key = ((TextSetting) getSetting()).getKey();
		// Empty input is stored as an empty string.
		String value = editText.getText().toString();
		SettingsStore.getInstance(getContext()).putString(key, value);
	}

	@Override
	public View getContentView() {
		editText = new SettingEditText(getContext());
		editText.setHint("点击此处进行编辑");
		editText.setText((CharSequence) ((TextSetting) getSetting()).getValue());
		// The value must be a non-null String; null fails on length().
		editText.setSelection(((String) ((TextSetting) getSetting()).getValue())
				.length());
		editText.setGravity(Gravity.TOP);

		return editText;
	}
}
