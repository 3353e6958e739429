/*
 * The header text of SettingDialog, which centres it and fixes its height; background, size and
 * color come from ViewStyle when set.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * 描述：设置的头文本。
 */
public final class TextViewHeader extends TextView {

	public TextViewHeader(Context context) {
		super(context);

		if (ViewStyle.headerBackground > 0) {
			setBackgroundResource(ViewStyle.headerBackground);
		}

		if (ViewStyle.headerTextSize > 0) {
			setTextSize(ViewStyle.headerTextSize);
		}

		// Enabled maps to headerTextColor[0]; every other state maps to [1].
		if (ViewStyle.headerTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.headerTextColor));
		}
	}

}
