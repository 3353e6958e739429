/*
 * Shows the shared time as 24-hour "HH:MM" text, redrawn on each time update.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;
import android.widget.TextView;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.TimeInfo;

import java.util.Calendar;

public class HourMinuteView extends AbstractTimeView {

    public HourMinuteView(Context context) {
        super(context);
    }

    @Override
    public final void relayout() {
        TimeInfo mTime = InformationCenter.getTimeInfo();

        TextView textView = getTextView();
        Calendar c_time = (Calendar) mTime.getValue();
        // HOUR_OF_DAY gives 0 to 23; single digits are zero-padded, so 7:05 becomes "07" and "05",
        // shown as "07:05", and 21:30 stays "21:30".
        String hour = Integer.toString(c_time.get(Calendar.HOUR_OF_DAY));
        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        String minute = Integer.toString(c_time.get(Calendar.MINUTE));
        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        textView.setText(hour + ":" + minute);
    }
}
