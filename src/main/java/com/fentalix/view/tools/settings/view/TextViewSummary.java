/*
 * The summary line under a setting's title, with size and color from ViewStyle when set. Both
 * constructors apply the same styling, so views built in code and views inflated from XML match.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：设置描述文本类。
 */
public class TextViewSummary extends TextView {

	public TextViewSummary(Context context) {
		super(context);

		if (ViewStyle.summaryTextSize > 0)
			setTextSize(ViewStyle.summaryTextSize);
		// The empty state set catches whatever the enabled set misses, so disabled rows show
		// summaryTextColor[1].
		if (ViewStyle.summaryTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.summaryTextColor));
		}
	}

	/**
	 * Constructor used when the view is inflated from XML.
	 */
	public TextViewSummary(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (ViewStyle.summaryTextSize > 0)
			setTextSize(ViewStyle.summaryTextSize);
		if (ViewStyle.summaryTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.summaryTextColor));
		}
	}

}
