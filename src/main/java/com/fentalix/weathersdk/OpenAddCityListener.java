/*
 * Opens AddCityActivity from the add-city button with an explicit intent started from
 * MainActivity's context, so it opens on top of the weather screen.
 */
package com.fentalix.weathersdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.weather.db.WeatherManager;

final class OpenAddCityListener implements View.OnClickListener {

    private MainActivity activity;

    OpenAddCityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	 WeatherManager.getInstance(activity.context);
         final Context context = activity.context;
         final Intent intent = new Intent();
         intent.setClass(context, AddCityActivity.class);
         context.startActivity(intent);
    }
}
