package com.fentalix.weathersdk;

import android.view.View;

import com.fentalix.weather.db.WeatherManager;

/**
 * 立即定位当前城市(定位成功后获取该城市的天气)
 */
final class ActionClickListener implements View.OnClickListener {

    private MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	WeatherManager.getInstance(activity.context).register(activity.context);
    }
}
