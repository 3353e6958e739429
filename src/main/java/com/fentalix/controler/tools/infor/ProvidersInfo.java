package com.fentalix.controler.tools.infor;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商信息，值为网络运营商名称
 */
public final class ProvidersInfo extends InforBase {

	public ProvidersInfo(Context context) {
		super(context, InforCenter.Concern.PROVIDERS);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		refresh();
	}

	@Override
	public final void refresh() {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		setValue(tm.getNetworkOperatorName());
	}
}
