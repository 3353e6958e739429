/*
 * The title text of a setting row, sized and colored from ViewStyle when set; both constructors
 * style alike, so titles built in code and inflated from XML match.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：设置标题文本类。
 */
public class TextViewTitle extends TextView {

	public TextViewTitle(Context context) {
		super(context);

		if (ViewStyle.titleTextSize > 0)
			setTextSize(ViewStyle.titleTextSize);
		// Disabled titles, as set by CheckBoxLeftLayout.setEnabled, take titleTextColor[1].
		if (ViewStyle.titleTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.titleTextColor));
		}
	}

	/**
	 * Applies the same styling when the view is inflated from XML.
	 */
	public TextViewTitle(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (ViewStyle.titleTextSize > 0)
			setTextSize(ViewStyle.titleTextSize);
		if (ViewStyle.titleTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.titleTextColor));
		}
	}

}
