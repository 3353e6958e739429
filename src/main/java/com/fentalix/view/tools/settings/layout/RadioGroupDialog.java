/*
 * Lets the user pick one option of a RadioSetting from a scrolling list of radio buttons whose
 * view ids are the option indexes. getContentView runs from the SettingDialog constructor and
 * pre-checks the stored index; changeSetting runs on confirm and stores the checked index as an
 * int under the setting's key.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.settings.model.RadioSetting;
import com.fentalix.controler.tools.settings.model.Setting;
import com.fentalix.view.tools.settings.view.RadioButtonItem;
import com.fentalix.view.tools.settings.view.RadioGroupView;

import java.util.ArrayList;

/**
 * 描述：单项选择框类。<br/>
 * 使用：单项选择框弹出框。
 */
public class RadioGroupDialog extends SettingDialog {

	/**
	 * Neither field has an initializer: both are assigned during the super constructor, and an
	 * initializer would run afterwards and reset them.
	 */
	private RadioGroupView radioGroup;

	private ScrollView scrollView;

	public RadioGroupDialog(Context context, Setting setting) {
		super(context, setting);
	}

	@Override
	public void changeSetting() {
		// 获得最终选中的项
		int checkId = radioGroup.getCheckedRadioButtonId();
		// With options A, B, C and C picked, 2 is stored; with nothing checked, RadioGroup reports
		// -1 and that is stored.
		SettingsStore.getInstance(getContext()).putInt(
				((RadioSetting) getSetting()).getKey(), checkId);
	}

	@Override
	public View getContentView() {
		scrollView = new ScrollView(getContext());

		radioGroup = new RadioGroupView(getContext());
		radioGroup.setOrientation(LinearLayout.VERTICAL);

		ArrayList<String> choices = ((RadioSetting) getSetting()).getOptions();
		for (int i = 0; i < choices.size(); i++) {
			String choice = choices.get(i);
			RadioButtonItem item = new RadioButtonItem(getContext());
			item.setText(choice);
			// The index doubles as the id, so the checked id maps straight back to its option.
			item.setId(i);
			radioGroup.addView(item, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			// The value must be an Integer; a value outside 0..size-1 leaves every item unchecked.
			if (i == (Integer) ((RadioSetting) getSetting()).getValue())
				item.setChecked(true);
		}

		scrollView.addView(radioGroup, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		return scrollView;
	}

}
