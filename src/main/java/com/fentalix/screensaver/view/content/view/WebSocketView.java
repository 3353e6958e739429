package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.ConnectErrView;

/**
 * 提示网络信号差, 点"重新加载"时发送广播 screen_web_socket_refresh (extra value = 布局属性 resource_type 给出的资源类型)
 */
public class WebSocketView extends ConnectErrView {
	private String resourceType;

	public WebSocketView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resourceType = attrs.getAttributeValue(null, "resource_type");
	}

	@Override
	public final void sendRefreshBroadcast() {
		Intent intent = new Intent("screen_web_socket_refresh");
		intent.putExtra("value", resourceType);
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
		getContext().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}

	@Override
	public final void setRefreshMode(boolean refreshOnReconnect) {
	}

	/**
	 * 界面销毁时移除提示内容
	 */
	public final void release() {
		removeAllViews();
	}
}
