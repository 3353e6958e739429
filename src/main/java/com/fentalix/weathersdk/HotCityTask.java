package com.fentalix.weathersdk;

import android.os.Bundle;
import android.os.Message;

/**
 * 选中热门城市：把选中的位置交给界面的handler处理(what=2)
 */
final class HotCityTask implements Runnable {

	private AddCityActivity activity;

	HotCityTask(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage(2);
		Bundle data = new Bundle();
		data.putInt("position", activity.position);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
