/*
 * A radio button styled from ViewStyle, with each part applied only when configured;
 * RadioGroupDialog gives each one its option index as its id.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 描述：单选框类。<br/>
 * 使用：单选框布局中的项。
 */
public final class RadioButtonItem extends RadioButton {

	public RadioButtonItem(Context context) {
		super(context);

		// 设置单选图片
		if (ViewStyle.radioButtonDrawable > 0)
			setButtonDrawable(ViewStyle.radioButtonDrawable);

		// 设置文本样式
		if (ViewStyle.contentTextSize > 0)
			setTextSize(ViewStyle.contentTextSize);
		// The first matching state wins: enabled text uses contentTextColor[0] and any other state
		// uses [1], so two colors are expected.
		if (ViewStyle.contentTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.contentTextColor));
		}
	}

}
