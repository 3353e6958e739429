package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.convert.util.ConvertUtils;

/**
 * 网络状态信息，值为 Integer：0 无网络，1 移动网络，2 WIFI
 */
public final class InforNet extends InforBase {

	private InforNetClosure receiver;

	public InforNet(Context context) {
		super(context, InforCenter.Concern.NET);
	}

	final void update() {
		setValue(Integer.valueOf(ConvertUtils.getNetworkType(getContext())));
	}

	@Override
	protected final void onStart() {
		super.onStart();
		update();
		receiver = new InforNetClosure(this);
		getContext().registerReceiver(receiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected final void onStop() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onStop();
	}
}
