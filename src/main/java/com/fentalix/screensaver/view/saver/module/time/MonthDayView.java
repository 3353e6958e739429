/*
 * Shows month and day as two-digit numbers, each followed by a fixed suffix character, redrawn on
 * each date update.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;
import android.widget.TextView;

import com.fentalix.screensaver.view.saver.infor.DateInfo;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;

import java.util.Calendar;

public class MonthDayView extends AbstractDateView {
    public MonthDayView(Context context) {
        super(context);
    }

    @Override
    public final void relayout() {
        DateInfo mDate = InformationCenter.getDateInfo();
        TextView textView = getTextView();
        mDate.getValue();
        // Month and day come from Calendar.getInstance(), the device time when relayout runs.
        // MONTH is zero-based, so +1 gives 1 to 12.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String month_str = Integer.toString(month);
        if (month_str.length() == 1) {
            // Pads to two digits: March 5 gives "03" and "05".
            month_str = "0" + month_str;

        }

        int day = Calendar.getInstance().get(Calendar.DATE);
        String day_str = Integer.toString(day);
        if (day_str.length() == 1) {
            day_str = "0" + day_str;
        }

        textView.setText(month_str + "\u6708" + day_str + "\u65e5");
    }
}
