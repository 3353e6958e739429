/*
 * A check box whose look comes from ViewStyle.checkBoxBackground: when that id is positive, the
 * button image is made transparent and the resource becomes the background.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxModule extends CheckBox {

	public CheckBoxModule(Context context) {
		super(context);

		if (ViewStyle.checkBoxBackground > 0) {
			setButtonDrawable(new ColorDrawable());
			setBackgroundResource(ViewStyle.checkBoxBackground);
		}
	}

	/**
	 * Instances inflated from XML skip this styling.
	 */
	public CheckBoxModule(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
