/*
 * Applies city choices on the main thread for AddCityActivity. Message 1 carries a typed cityName
 * in its data bundle and resolves it to a code through WeatherManager.getConfig. Message 2 carries
 * a position into WeatherManager's city list, where each NamePair holds the name first and the
 * code second. A non-empty code is saved with saveCity and shown in the activity's current-city
 * label; otherwise a toast reports the failure.
 */
package com.fentalix.weathersdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.weather.db.WeatherManager;
import com.fentalix.model.NamePair;

final class AddCityHandler extends Handler {
	    private AddCityActivity activity;

	    AddCityHandler(final AddCityActivity activity_) {
	        activity = activity_;
	    }

	    @Override
	    public final void handleMessage(final Message msg) {
	        switch (msg.what) {
	        case 1:
	            String cityName = msg.getData().getString("cityName");
	            // A null or empty name stops here with a prompt, before any lookup is made.
	            if (cityName == null || "".equals(cityName)) {
	            	Toast.makeText(activity, "尚未输入城市，请输入后再查询", Toast.LENGTH_LONG)
	                .show();
	                return;
	            }
	            String cityCode = WeatherManager.getInstance(activity.context).getConfig(cityName);
	            if (cityCode != null && !"".equals(cityCode)) {
	                Toast.makeText(activity, "成功查询到" + cityName + ",正在加载天气", Toast.LENGTH_LONG)
	                        .show();

	                WeatherManager.getInstance(activity.context).saveCity(cityName,
	                        cityCode);
	                activity.currentCityView.setText(cityName);
	               
	            } else {
	                Toast.makeText(activity, "没有查询到你输入的城市，请确认后重新输入", Toast.LENGTH_LONG)
	                        .show();

	            }
	            break;
	        case 2:
	            // Indexes the same list the grid adapter was filled from in onCreate, so grid
	            // order and list order must stay the same.
	            int position = msg.getData().getInt("position");
	            String name = ((NamePair) WeatherManager.getInstance(activity.context).getCityList().get(position)).getFirst();
	            String cityCode1 = ((NamePair) WeatherManager.getInstance(activity.context).getCityList().get(position))
	                    .getSecond();
	            if (cityCode1 == null || "".equals(cityCode1)) {
	            	Toast.makeText(activity, "没有查询到你输入的城市，请确认后重新输入", Toast.LENGTH_LONG).show();
	            } else {
	                Toast.makeText(activity, "成功查询到" + name + ",正在加载天气", Toast.LENGTH_LONG).show();
	                WeatherManager.getInstance(activity.context).saveCity(name, cityCode1);
	                activity.currentCityView.setText(name);
	            }
	            break;
	        default:
	        	break;
	        }

	    }

	}
