/*
 * A container that inflates the layout_userdefind_edit_text_one resource and adds it as a child
 * filling the whole view, so that layout can be placed in XML as one element.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

public class EditNormalTextView extends LinearLayout {
	private View contentView;

	public EditNormalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView = View.inflate(
				this.getContext(),
				ResourceUtil.getLayoutId(this.getContext(),
						"layout_userdefind_edit_text_one"), null);
		this.addView(contentView, params);
	}

}
