/*
 * A plain text view using the content text size and color from ViewStyle, each applied only when
 * set.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

public final class TextViewContent extends TextView {

	public TextViewContent(Context context) {
		super(context);

		if (ViewStyle.contentTextSize > 0)
			setTextSize(ViewStyle.contentTextSize);
		// Uses color [0] when enabled and [1] otherwise.
		if (ViewStyle.contentTextColor != null) {
			int[][] states = new int[][] { TextView.ENABLED_STATE_SET,
					TextView.EMPTY_STATE_SET };
			setTextColor(new ColorStateList(states, ViewStyle.contentTextColor));
		}
	}

}
