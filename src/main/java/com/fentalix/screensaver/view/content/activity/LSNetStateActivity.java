/*
 * Hosts one screen inside this ActivityGroup, chosen by network state. When the network is
 * available, loadContent starts a child activity picked by "comResourceType" under the id
 * "firstview" and adds its decor view. When it is not, loadContent adds a WebDisconnectView and
 * sets offline. onResume and the "screen_web_not_refresh" broadcast call loadContent again only
 * while offline is true.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollectSettings;
import com.fentalix.screensaver.view.content.view.WebDisconnectView;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

public class LSNetStateActivity extends ActivityGroup {
	private RelativeLayout layout;
	/**
	 * Set by loadContent; it gates retries, so a child that loaded once is not restarted on later
	 * resumes or broadcasts.
	 */
	boolean offline;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "activity_wpnet_state"));
		IntentFilter filter = new IntentFilter();
		filter.addAction("screen_web_not_refresh");
		registerReceiver(receiver, filter);

		layout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this,
				"wpnet_state_layout"));

		loadContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);

		if (offline) {
			loadContent();
		}
	}

	final void loadContent() {
		if (ConvertUtils.isNetworkAvailable(this)) {
			// The disconnect view left by an earlier offline attempt is removed before the child
			// view is added.
			layout.removeAllViews();

			String type = getIntent().getExtras().getString(
					"comResourceType");
			Intent intent = new Intent();
			// Mode 1 adds FLAG_ACTIVITY_NEW_TASK to the child intent.
			if (DataCollectSettings.getMode() == 1) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// "-5" embeds HomeActivity. "-4" and "-3" embed NewResources and pass this activity's
			// own extras through.
			if ("-5".equals(type)){
				intent.setClass(this, HomeActivity.class);
			} else if ("-4".equals(type) || "-3".equals(type)) {
				intent.setClass(this, NewResources.class);
				intent.putExtras(getIntent().getExtras());
			}

			Window w = getLocalActivityManager().startActivity("firstview",
					intent);
			View view = w.getDecorView();
			// Width is fixed to the display width in pixels at load time; height fills the parent.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					this.getWindowManager().getDefaultDisplay().getWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT);
			layout.addView(view, lp);
			layout.setMinimumWidth(this.getWindowManager().getDefaultDisplay()
					.getWidth());

			offline = false;
		} else {
			WebDisconnectView view = new WebDisconnectView(this);
			RelativeLayout.LayoutParams layoutImgArray = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			view.setLayoutParams(layoutImgArray);
			layout.addView(view);

			offline = true;
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("screen_web_not_refresh")) {
				if (offline) {
					loadContent();
				}
			}
		}

	};
}
