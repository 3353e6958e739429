/*
 * Tool view for a time resource. An inflated row shows the resource's display text and, when
 * clicked, opens a dialog that has no title and cannot be cancelled, holding a TimePickerView. The
 * picker's selection goes to TimeToolPickListener, which updates both the row text and the
 * resource. The fields are package-private so that the two listeners can reach them. The view is
 * 35 dp tall, cannot expand, and release() frees the picker.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.wheel.view.TimePickerView;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;

public final class TimeToolView extends ToolView {
	private View view;
	TextView timeText;
	TimePickerView timePicker;
	Dialog dialog;

	public TimeToolView(final ResourceInfo resource, final SelectionCallback cb, Context context) {
		super(resource, cb, context);
		view = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "layout_wheel_edit_record_time"), null);
		timeText = (TextView) view.findViewById(ResourceUtil.getViewId(getContext(),
				"edit_time_record"));
		timeText.setText(getResource().getDisplayText());

		// 选择时间
		dialog = new Dialog(getContext());
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView below.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// An empty ColorDrawable replaces the default dialog background and leaves it transparent.
		window.setBackgroundDrawable(new ColorDrawable());
		timePicker = new TimePickerView(getContext());
		timePicker.setOnTimeSelectedListener(new TimeToolPickListener(this));
		dialog.setContentView(timePicker, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		view.setOnClickListener(new TimeToolClickListener(this));

	}

	@Override
	public View getView() {
		return view;
	}
	
	@Override
	public final void initToolType() {
		setToolType(11);
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	@Override
	public void release() {
		if (timePicker != null)
			timePicker.release();

	}

	@Override
	public int getToolHeight() {
		return ConvertUtils.dipToPx(getContext(), 35.0F);
	}
}
