/*
 * Shows battery state as text over an indexed background. While discharging it shows the level as
 * text over background 0. While charging, LevelCycler steps the background through indices 1 to 4
 * every second with no text. When full it shows background 4 with no text. Status callbacks rerun
 * this choice, and value callbacks only refresh the text through updateText.
 */
package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.text.BaseTextView;
import com.fentalix.tool.ResourceUtil;

/**
 * text to display battery info
 * 
 * 
 */
public class BatteryTextModule extends BaseTextView implements InfoListener {
	/** the battery label */
	TextView label;
	private View content;
	/** the battery's level */
	int level = 0;

	public Handler handler = new Handler();

	/**
	 * Posted on handler while charging. It reads and writes the package-visible label, level and
	 * handler.
	 */
	private final Runnable animator = new LevelCycler(this);

	public BatteryTextModule(Context context) {
		super(context);
		// With this empty key, relayout does nothing until setDataKey supplies a non-empty one.
		// updateText does not check the key.
		this.setDataKey("");
		this.setConcern(InformationCenter.Concern.BATTERY);

		content = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "layout_module_battery"), null);
		this.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		initView(context);
		relayout();
		updateText();

	}

	private void initView(Context context) {
		label = (TextView) content.findViewById(ResourceUtil.getViewId(context,
				"module_battery_txt"));
		label.setText("");
		label.setGravity(Gravity.CENTER);
	}

	/**
	 * redraw text according to the battery status
	 */
	private void relayout() {
		if (!"".equals(getDataKey())) {
			int status = InformationCenter.getBatteryInfo().getStatus();
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				label.setText("");
				// Removing first keeps one pending cycler when charging is reported again.
				handler.removeCallbacks(animator);
				handler.postDelayed(animator, 0L);
			} else if (status == BatteryManager.BATTERY_STATUS_FULL) {// full
				label.setText("");
				handler.removeCallbacks(animator);
				label.setBackgroundDrawable(loadDrawable(getDataKey(), 4));
			} else {
				// Every status other than charging and full, unknown ones included, lands here.
				handler.removeCallbacks(animator);
				label.setBackgroundDrawable(loadDrawable(getDataKey(), 0));
				Integer power = (Integer) InformationCenter.getBatteryInfo().getLevel();
				// A null level leaves the previous text in place.
				if (power != null) {
					label.setText(Integer.toString(power));
					label.setTextColor(getColor());
					label.setTypeface(getTypeface());
					label.setVisibility(VISIBLE);
				}
			}
		}
	}

	/**
	 * update battery level text
	 */
	private void updateText() {
		int status = InformationCenter.getBatteryInfo().getStatus();
		Integer power = (Integer) InformationCenter.getBatteryInfo().getLevel();
		// The text is blank while charging or full, so only the background image shows.
		if (status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL) {
			label.setText("");
		} else if (power != null && !power.equals("")) {
			label.setText(power.toString());
		}
	}

	@Override
	public final void onStatus() {
		relayout();
	}

	@Override
	public final void onValue() {
		updateText();
	}

	@Override
	public final void clearContent() {
		handler.removeCallbacks(animator);
	}

	@Override
	public final void onLayoutChanged() {
		super.onLayoutChanged();
		if (label != null) {
			float height = (float) getPrevHeight();
			int width = getPrevWidth();
			// The text size is three quarters of the height in pixels, so height 40 gives 30px.
			// The label fills the module's width and height.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3 * height / 4);
			// The cast requires the label's parent in the inflated layout to be a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label
					.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = (int) height;
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			label.setLayoutParams(layoutParams);
		}
	}
}
