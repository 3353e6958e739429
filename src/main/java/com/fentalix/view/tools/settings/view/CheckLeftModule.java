/*
 * The left-hand check box of CheckBoxLeftLayout: with a positive ViewStyle.checkLeftBackground,
 * the button image is made transparent and that resource, set as the background, draws the box.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 描述：CheckBoxLeftLayout子布局的左侧的选中框。
 */
public class CheckLeftModule extends CheckBox {

	public CheckLeftModule(Context context) {
		super(context);

		if (ViewStyle.checkLeftBackground > 0) {
			setButtonDrawable(new ColorDrawable());
			setBackgroundResource(ViewStyle.checkLeftBackground);
		}
	}

	/**
	 * Instances inflated from XML keep the platform look.
	 */
	public CheckLeftModule(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
