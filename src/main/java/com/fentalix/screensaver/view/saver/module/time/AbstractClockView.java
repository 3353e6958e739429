/*
 * Base for image clocks that draw HH:MM from one digit image per place plus a separator image. The
 * constructor first asks the subclass's relayout to inflate and return the clock view, then looks
 * up the five image views inside it and draws the current time. Each TIME value update redraws the
 * four digits from the shared Calendar as "<dataKey>/<digit>.png". Status updates are ignored.
 * applyAlpha and clearContent act on all five images.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.TimeInfo;
import com.fentalix.screensaver.view.saver.module.BaseModule2;
import com.fentalix.tool.ResourceUtil;

import java.util.Calendar;

public abstract class AbstractClockView extends BaseModule2 implements InfoListener {

    /**
     * Runs from this constructor before initView, so an implementation must set the data key and
     * add and return the inflated view here; subclass field initialisers have not run yet at that
     * point.
     */
    protected abstract View relayout();

    private ImageView hourTenImage ;
    private ImageView hourUnitImage ;
    private ImageView minTenImage ;
    private ImageView minUnitImage ;
    private ImageView dotImage ;

    private Calendar calendar;
    /**
     * Root returned by relayout; all image lookups are scoped to it.
     */
    private View clockView;

    public AbstractClockView(Context context) {
        super(context);
        setConcern(InformationCenter.Concern.TIME);

        // relayout must come before initView, which searches the returned view and builds paths
        // from the data key it sets.
        clockView = relayout();

        initView(context);
        refreshTime();
    }

    private void initView(Context context){
        hourTenImage = (ImageView)clockView.findViewById(ResourceUtil.getViewId(context, "module_clock_img_hour_ten"));
        hourUnitImage = (ImageView)clockView.findViewById(ResourceUtil.getViewId(context, "module_clock_img_hour_unit"));
        minTenImage = (ImageView)clockView.findViewById(ResourceUtil.getViewId(context, "module_clock_img_min_ten"));
        minUnitImage = (ImageView)clockView.findViewById(ResourceUtil.getViewId(context, "module_clock_img_min_unit"));
        dotImage = (ImageView)clockView.findViewById(ResourceUtil.getViewId(context, "module_clock_img_dot"));
        // The separator image is loaded only here, never in refreshTime.
        dotImage.setImageDrawable(loadDefaultDrawable(getDataKey()+"/dot.png"));
    }

    private void refreshTime(){
        TimeInfo timeInfo = InformationCenter.getTimeInfo();
        calendar = (Calendar) timeInfo.getValue();

        // HOUR_OF_DAY is 0 to 23, so the hour tens digit is 0, 1 or 2.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // For 09:45 with key "clock": "clock/0.png", "clock/9.png", "clock/4.png", "clock/5.png".
        String htimg = getDataKey()+"/"+Integer.toString(hour/10)+".png";
        String hdimg = getDataKey()+"/"+Integer.toString(hour%10)+".png";
        String mtimg = getDataKey()+"/"+Integer.toString(min/10)+".png";
        String mdimg = getDataKey()+"/"+Integer.toString(min%10)+".png";

        hourTenImage.setImageDrawable(loadDefaultDrawable(htimg));
        hourUnitImage.setImageDrawable(loadDefaultDrawable(hdimg));
        minTenImage.setImageDrawable(loadDefaultDrawable(mtimg));
        minUnitImage.setImageDrawable(loadDefaultDrawable(mdimg));
    }

    /**
     * Status changes do not affect the clock; only value updates redraw it.
     */
    public final void onStatus() {
        /**nothing to do*/
    }

    public final void onValue() {
        refreshTime();
    }

    @Override
    public final void applyAlpha() {
        super.applyAlpha();

        // Every image gets the same module alpha as the container.
        if (hourTenImage != null) {
            hourTenImage.setAlpha(getModuleAlpha());
        }

        if (hourUnitImage != null) {
            hourUnitImage.setAlpha(getModuleAlpha());
        }

        if (minTenImage != null) {
            minTenImage.setAlpha(getModuleAlpha());
        }

        if (minUnitImage != null) {
            minUnitImage.setAlpha(getModuleAlpha());
        }

        if (dotImage != null) {
            dotImage.setAlpha(getModuleAlpha());
        }
    }

    public final void clearContent() {
        // Requires initView to have run. The next value update reloads the four digits, but the
        // separator is reloaded only by initView, so it stays empty.
        hourTenImage.setImageDrawable(null);
        hourUnitImage.setImageDrawable(null);
        minTenImage.setImageDrawable(null);
        minUnitImage.setImageDrawable(null);
        dotImage.setImageDrawable(null);
    }
}
