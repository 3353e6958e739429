package com.fentalix.screensaver.view.content.selection;

import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.view.tools.settings.view.RadioButtonItem;

/**
 * 选择桌面点击监听类
 * 
 */
final class RowClickListener implements View.OnClickListener {
	private DesktopChooserDialog dialog;
	// 一行数据
	private final LinearLayout row;

	RowClickListener(DesktopChooserDialog dialog, LinearLayout row) {
		super();
		this.dialog = dialog;
		this.row = row;
	}

	@Override
	public final void onClick(final View v) {
		// 选中当前按钮
		((RadioButtonItem) row.getChildAt(0)).setChecked(true);
		// 记录选择项
		this.dialog.selectedIndex = row.getId();
		// 其余不选中
		for (int i = 0; i < this.dialog.radioGroup.getChildCount(); i++) {
			if (((LinearLayout) this.dialog.radioGroup.getChildAt(i)).getId() != row.getId()) {
				((RadioButtonItem) ((LinearLayout) this.dialog.radioGroup
						.getChildAt(i)).getChildAt(0)).setChecked(false);
			}
		}
	}
}
