/*
 * Shows the weekday as one of seven fixed strings, chosen from DAY_OF_WEEK of the shared week
 * info's Calendar.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;
import android.widget.TextView;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.WeekInfo;

import java.util.Calendar;

public class WeekView extends AbstractDateView {
    public WeekView(Context context) {
        super(context);

        // The superclass has already set DATE and run relayout once by this point; this second
        // setConcern call comes after both.
        setConcern(InformationCenter.Concern.WEEK);
    }

    @Override
    public final void relayout() {
        WeekInfo mDate = InformationCenter.getWeekInfo();
        TextView textView = getTextView();
        // Stays null only if DAY_OF_WEEK matched no case; a Calendar returns 1 (SUNDAY) to 7
        // (SATURDAY), and each has a case.
        String weak = null;
        Calendar calendar = (Calendar) mDate.getValue();
        // Each of the seven constants maps to its own fixed string.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weak = "\u661f\u671f\u65e5";
                break;
            case Calendar.MONDAY:
                weak = "\u661f\u671f\u4e00";
                break;
            case Calendar.TUESDAY:
                weak = "\u661f\u671f\u4e8c";
                break;
            case Calendar.WEDNESDAY:
                weak = "\u661f\u671f\u4e09";
                break;
            case Calendar.THURSDAY:
                weak = "\u661f\u671f\u56db";
                break;
            case Calendar.FRIDAY:
                weak = "\u661f\u671f\u4e94";
                break;
            case Calendar.SATURDAY:
                weak = "\u661f\u671f\u516d";
                break;
        }
        textView.setText(weak);
    }
}
