/*
 * A radio group that holds RadioGroupDialog's options, using ViewStyle.radioGroupBackground as its
 * background when that id is positive.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.RadioGroup;

/**
 * 描述：单选框布局类。<br/>
 * 使用：单选框布局，包含单选项，由RadioGroupDialog使用。
 */
public final class RadioGroupView extends RadioGroup {

	public RadioGroupView(Context context) {
		super(context);

		if (ViewStyle.radioGroupBackground > 0)
			setBackgroundResource(ViewStyle.radioGroupBackground);
	}
}
