/*
 * Indicator arrow image that stays empty unless ViewStyle.indicatorImage is positive;
 * CheckBoxLeftLayout toggles its visibility.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.ImageView;

public final class ImageViewIndicator extends ImageView {
	
	public ImageViewIndicator(Context context) {
		super(context);
		// 设置指示器图标
		if (ViewStyle.indicatorImage > 0)
			setImageResource(ViewStyle.indicatorImage);
	}
	
}
