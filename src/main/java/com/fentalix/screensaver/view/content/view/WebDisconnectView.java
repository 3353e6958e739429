package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.ConnectErrView;

/**
 * 提示网络未连接, 点"刷新"时发送广播 screen_web_not_refresh
 * (extra screen_web_socket_refresh_key = 布局属性 refresh_key, 由各界面区分是否是自己的刷新)
 */
public class WebDisconnectView extends ConnectErrView {
	private String refreshKey;

	public WebDisconnectView(Context context) {
		super(context);
	}

	public WebDisconnectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshKey = attrs.getAttributeValue(null, "refresh_key");
	}

	@Override
	public final void sendRefreshBroadcast() {
		Intent intent = new Intent("screen_web_not_refresh");
		intent.putExtra("screen_web_socket_refresh_key", refreshKey);
		getContext().sendBroadcast(intent);
	}

	@Override
	public final void setErrorTexts(TextView title, Button cencel, Button refresh) {
		title.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_is_closed")));
		cencel.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_settings")));
		refresh.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_refresh")));
	}

	@Override
	public final void openSettings() {
		getContext().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}

	@Override
	public final void setRefreshMode(boolean refreshOnReconnect) {
	}
}
