/*
 * Opens the TimeToolView's time picker dialog when its row is clicked. It widens the dialog window
 * to 95% of the display width. If the resource has a value, it parses that value with the pattern
 * yy/MM/dd HH:mm:ss and presets the picker's year, month, day and hour from it.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class TimeToolClickListener implements View.OnClickListener {
    private TimeToolView owner;

    TimeToolClickListener(TimeToolView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Window dialogWindow = owner.dialog.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For example, a display 1080 pixels wide gives a dialog width of 1026 pixels.
        p.width = (int) (d.getWidth() * 0.95f);
        if (owner.getResource().getValue() != null) {
            try {
                Date date = new SimpleDateFormat("yy/MM/dd HH:mm:ss",
                        Locale.getDefault()).parse(owner.getResource().getValue());
                Calendar calendar = Calendar.getInstance();

                calendar.setTime(date);// 时间

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                owner.timePicker.setTime(year, month, day, hour);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        owner.dialog.show();

    }
}
