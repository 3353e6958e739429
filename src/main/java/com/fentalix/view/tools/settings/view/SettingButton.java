/*
 * The confirm button of SettingDialog: background and text size come from ViewStyle when positive,
 * while the text color is always applied.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.Button;

/**
 * 描述：确认按键类。包括背景，文字大小和颜色等。
 */
public final class SettingButton extends Button {

	public SettingButton(Context context) {
		super(context);

		if (ViewStyle.buttonBackground > 0) {
			setBackgroundResource(ViewStyle.buttonBackground);
		}

		if (ViewStyle.buttonTextSize > 0)
			setTextSize(ViewStyle.buttonTextSize);
		setTextColor(ViewStyle.buttonTextColor);
	}
}
