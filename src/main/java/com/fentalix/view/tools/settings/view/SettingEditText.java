/*
 * The text field of StringEditDialog, styled from ViewStyle.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 描述：文本框类。<br/>
 * 使用：文本编辑类，包括背景，文本大小，文本颜色等。
 */
public final class SettingEditText extends EditText {

	public SettingEditText(Context context) {
		super(context);

		// 设置背景
		if (ViewStyle.editTextBackground > 0) {
			setBackgroundResource(ViewStyle.editTextBackground);
		} else {
			setBackgroundDrawable(new ColorDrawable());
		}

		// 设置文本样式
		if (ViewStyle.contentTextSize > 0)
			setTextSize(ViewStyle.contentTextSize);
		// Enabled text uses contentTextColor[0]; disabled text falls through to [1], because the
		// empty state set matches any state.
		if (ViewStyle.contentTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.contentTextColor));
		}
	}

}
