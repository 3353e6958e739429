package com.fentalix.weathersdk;

import android.os.Bundle;
import android.os.Message;

/**
 * 查询输入的城市：把城市名交给界面的handler处理(what=1)
 */
final class SearchCityTask implements Runnable {

	private AddCityActivity activity;

	SearchCityTask(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("cityName", activity.cityName);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
