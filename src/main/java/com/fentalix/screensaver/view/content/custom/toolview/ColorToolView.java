/*
 * Tool view that edits a color resource through a ColorChoiceView. The constructor strips any #
 * from the resource value, parses the rest as hex to set the initial choice, and hooks up a
 * ColorToolChangeListener that writes new picks back to the resource. The view has a fixed height
 * of 23 dp and cannot expand.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.userdefind.picker.ColorChangeListener;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;

public final class ColorToolView extends ToolView {
	private ColorChoiceView colorChoiceView;

	public ColorToolView(final ResourceInfo resource, final SelectionCallback cb, Context context) {
		super(resource, cb, context);

		colorChoiceView = new ColorChoiceView(getContext());
		colorChoiceView.highlightText(16);
		colorChoiceView.unhighlightText(-1);
		colorChoiceView.setBarHeight(5);
		ColorChangeListener listener = new ColorToolChangeListener(this);
		// Parsing through Long lets eight-digit ARGB values above 0x7FFFFFFF, such as FF000000, be
		// read without error; intValue() then keeps their low 32 bits.
		colorChoiceView.setChoice(Long.valueOf(getResource().getValue().replace("#", ""), 16)
				.intValue(), listener, getResource().getDisplayText());
		
	}

	@Override
	public View getView() {
		return colorChoiceView;
	}
	
	@Override
	public final void initToolType() {
		// Resource types other than color and color_s leave the tool type unset here.
		if (getResource().getType().equals("color"))
			setToolType(31);
		else if (getResource().getType().equals("color_s"))
			setToolType(32);
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	@Override
	public void release() {

	}

	@Override
	public int getToolHeight() {
		return ConvertUtils.dipToPx(getContext(), 23.0F);
	}
}
