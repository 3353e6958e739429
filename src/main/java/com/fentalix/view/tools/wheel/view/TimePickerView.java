package com.fentalix.view.tools.wheel.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fentalix.view.tools.wheel.widget.WheelView;

import java.util.Calendar;

/**
 * 年, 月, 日, 时 四个滚轮的时间选择器, 点击"确定"后回调 {@link OnTimeSelectedListener}.
 */
public class TimePickerView extends LinearLayout implements View.OnClickListener {
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private OnTimeSelectedListener listener;

	public TimePickerView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(HORIZONTAL);
		Calendar now = Calendar.getInstance();
		yearWheel = addWheel(wheels, 1900, now.get(Calendar.YEAR) + 50, "年", 3);
		monthWheel = addWheel(wheels, 1, 12, "月", 2);
		dayWheel = addWheel(wheels, 1, 31, "日", 2);
		hourWheel = addWheel(wheels, 0, 23, "时", 2);
		addView(wheels, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		Button okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(okButton, buttonParams);

		setTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY));
	}

	private WheelView addWheel(LinearLayout parent, int min, int max, String label, float weight) {
		WheelView wheel = new WheelView(getContext());
		wheel.setRange(min, max);
		wheel.setLabel(label);
		parent.addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
		return wheel;
	}

	public final void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * @param month
	 *            月份, 从0开始(同Calendar.MONTH)
	 */
	public final void setTime(int year, int month, int day, int hour) {
		yearWheel.setValue(year);
		monthWheel.setValue(month + 1);
		dayWheel.setValue(day);
		hourWheel.setValue(hour);
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		int year = yearWheel.getValue();
		int month = monthWheel.getValue();
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		int day = Math.min(dayWheel.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		listener.onTimeSelected(year, month, day, hourWheel.getValue());
	}

	public final void release() {
		listener = null;
	}
}
