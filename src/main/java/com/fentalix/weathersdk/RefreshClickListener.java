/*
 * Forwards a refresh-button tap to WeatherManager.refresh, using MainActivity's context to reach
 * the manager.
 */
package com.fentalix.weathersdk;

import android.view.View;

import com.fentalix.weather.db.WeatherManager;

final class RefreshClickListener implements View.OnClickListener {

    private MainActivity activity;

    RefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	WeatherManager.getInstance(activity.context).refresh();
    }
}
