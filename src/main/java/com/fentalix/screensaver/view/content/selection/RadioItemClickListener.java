package com.fentalix.screensaver.view.content.selection;

import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.view.tools.settings.view.RadioButtonItem;

/**
 * 单选按钮点击监听类
 */
final class RadioItemClickListener implements View.OnClickListener {
	private DesktopChooserDialog dialog;
	// RadioButton按钮
	private final RadioButtonItem radio;

	RadioItemClickListener(DesktopChooserDialog dialog, RadioButtonItem radio) {
		super();
		this.dialog = dialog;
		this.radio = radio;
	}

	@Override
	public final void onClick(final View v) {
		// 选中当前按钮
		this.radio.setChecked(true);
		this.dialog.selectedIndex = this.radio.getId();
		// 其余不选中
		for (int i = 0; i < this.dialog.radioGroup.getChildCount(); i++) {
			if (((LinearLayout) this.dialog.radioGroup.getChildAt(i))
					.getChildAt(0).getId() != this.radio.getId()) {
				((RadioButtonItem) ((LinearLayout) this.dialog.radioGroup
						.getChildAt(i)).getChildAt(0)).setChecked(false);
			}
		}
	}
}
