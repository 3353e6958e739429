/*
 * ConnectErrView variant shown when the network is off. It fills the error texts, sends a refresh
 * broadcast and opens the wireless settings. The broadcast action starts as the "da_activity" one.
 * setRefreshMode switches it to the "appRecommend" one and also chooses the text of the third
 * button.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

/**
 * 提示网络错误
 */
public class WebDisconnectView extends ConnectErrView {
	
	/**
	 * Chooses the text of the third button: refresh when true, the cancel text when false.
	 */
	private boolean refreshOnReconnect = false;
	
	private String action;

	public WebDisconnectView(Context context, boolean reEnter) {
		// This constructor sets no action, so action stays null until setRefreshMode is called.
		super(context, reEnter);
	}

	public WebDisconnectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		action = "com.fentalix.entrance.da_activity.reflase";
	}

	public WebDisconnectView(Context context) {
		super(context);
		action = "com.fentalix.entrance.da_activity.reflase";
	}

	@Override
	public final void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction(action);
		getContext().sendBroadcast(intent);
	}

	@Override
	public final void setErrorTexts(TextView title, Button cencel, Button go) {
		title.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_is_closed")));
		cencel.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_settings")));
		if (refreshOnReconnect) {
			go.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_refresh")));
		} else {
			go.setText(getContext().getResources().getString(ResourceUtil.getStringId(getContext(), "content_web_canel")));
		}
	}

	@Override
	public final void setRefreshMode(boolean refreshOnReconnect) {
		this.refreshOnReconnect = refreshOnReconnect;
		// The action is switched whatever flag is passed, so even a call with false redirects
		// later refresh broadcasts.
		this.action ="com.fentalix.entrance.appRecommend.reflash";
	}

	@Override
	public final void openSettings() {
		Intent intent = new Intent();
		// Always sends the "da_activity" action, ignoring the action field, before opening the
		// wireless settings screen.
		intent.setAction("com.fentalix.entrance.da_activity.reflase");
		getContext().sendBroadcast(intent);
		Intent refresh=new Intent("android.settings.WIRELESS_SETTINGS");
		getContext().startActivity(refresh);
	}

}
