/*
 * Shows the shared date info's Calendar as text, formatted entirely by DateBuilder.toString(), and
 * redraws it on each date update.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;
import android.widget.TextView;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;

import java.util.Calendar;

public class DateView extends AbstractDateView {

    public DateView(Context context) {
        super(context);
    }

    @Override
    public final void relayout() {
        Calendar mDate = (Calendar) InformationCenter.getDateInfo().getValue();

		DateBuilder mDateBuilder = new DateBuilder(mDate);

		TextView textView = getTextView();
		textView.setText(mDateBuilder.toString());
    }
}
