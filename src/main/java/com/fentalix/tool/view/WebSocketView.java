/*
 * ConnectErrView variant shown for a poor network signal. Its texts ask the user to check the
 * connection or reload, its refresh broadcast always uses the "data.reflase" action, and its
 * settings action opens the wireless settings. setRefreshMode does nothing, so this view has one
 * fixed mode.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * 提示网络信号差
 */
public class WebSocketView extends ConnectErrView {

	public WebSocketView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebSocketView(Context context) {
		super(context);
	}

	@Override
	public final void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.fentalix.entrance.data.reflase");
		getContext().sendBroadcast(intent);
	}

	@Override
	public final void setErrorTexts(TextView title, Button cencel, Button refresh) {
		title.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_poor_network_signal")));
		cencel.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_check")));
		refresh.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_reload")));

	}

	@Override
	public final void openSettings() {
		// Opens the settings directly, with no broadcast first, unlike WebDisconnectView.
		Intent refresh = new Intent("android.settings.WIRELESS_SETTINGS");
		getContext().startActivity(refresh);

	}

	@Override
	public final void setRefreshMode(boolean refreshOnReconnect) {
	}

}
