/*
 * Receives the time chosen in the picker and closes the dialog. It shows the time with a unit
 * character after each field, stores it in the resource as year/month/day hour:00:00, and reports
 * the change.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class TimeToolPickListener implements com.fentalix.view.tools.wheel.view.OnTimeSelectedListener {
    private TimeToolView owner;

    TimeToolPickListener(TimeToolView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeSelected(int year, int month, int day, int hour) {
        owner.dialog.dismiss();
        owner.timeText.setText(new StringBuilder(String.valueOf(year)).append("年")
                .append(month).append("月").append(day).append("日")
                .append(hour).append("时").toString());

        // Fields are not zero-padded, so month 5, day 3 and hour 14 give /5/3 14:00:00 after the
        // year.
        owner.getResource().setValue(new StringBuilder(String.valueOf(year)).append("/").append
                (month).append("/").append(day).append(" ").append
                (hour).append(":00:00").toString());
        owner.notifyChanged();
    }
}
