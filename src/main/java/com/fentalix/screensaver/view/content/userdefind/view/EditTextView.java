/*
 * Inflates the layout_userdefind_edit_text resource and adds it as a child that fills this layout,
 * so that editor layout can be used as one XML element.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

public class EditTextView extends LinearLayout {

	public EditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		View contentView = View.inflate(
				this.getContext(),
				ResourceUtil.getLayoutId(this.getContext(),
						"layout_userdefind_edit_text"), null);
		this.addView(contentView, params);
	}

}
