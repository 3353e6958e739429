/*
 * Starts a location lookup from the locate button: it shows a locating toast, then registers the
 * activity's context with WeatherManager. AddCityActivity updates its label when
 * module_location_gps_success arrives.
 */
package com.fentalix.weathersdk;

import android.view.View;
import android.widget.Toast;

import com.fentalix.weather.db.WeatherManager;

final class LocateClickListener implements View.OnClickListener {

    private AddCityActivity activity;

    LocateClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	Toast.makeText(activity.getApplicationContext(), "正在定位...", Toast.LENGTH_LONG).show();
		WeatherManager.getInstance(activity.context).register(activity.context);
    }
}
