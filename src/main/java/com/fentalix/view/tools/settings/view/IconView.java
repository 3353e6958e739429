/*
 * An image view that always loads ViewStyle.iconImage, without the positive-id check its siblings
 * use.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 描述：设置项图标类。
 */
public final class IconView extends ImageView {
	
	public IconView(Context context) {
		super(context);
		
		// 设置图标
		setImageResource(ViewStyle.iconImage);
	}
}
