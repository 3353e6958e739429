/*
 * Concrete image clock: its relayout sets the "clock" data key, inflates the clock layout into
 * this module and returns it for the digit lookups.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

public class ClockView extends AbstractClockView {
	public ClockView(Context context) {
        super(context);
    }

	@Override
	protected final View relayout() {
		// Set here rather than in the constructor, because this runs from the superclass
		// constructor before initView builds "clock/..." paths.
		setDataKey("clock");

        View v = LayoutInflater.from(getContext()).inflate(
        		ResourceUtil.getLayoutId(getContext(), "layout_module_time_clock"),
                null);

        LinearLayout.LayoutParams framelayout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        // Fills the module on both axes.
        addView(v, framelayout_params);

		return v;
	}
}
