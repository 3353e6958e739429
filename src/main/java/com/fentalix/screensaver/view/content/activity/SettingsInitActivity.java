/*
 * Runs an initial matching screen with four rows: the system lock-screen guide, two web pages
 * whose addresses AppScanner builds, and a shortcut to the notification listener settings. Each
 * tap starts its target and then records an action under the module_phonematch path through
 * DataCollector. onCreate sets the static ViewStyle values, inflates the layout, hides the
 * notification row below API 18 and registers a refresh receiver that onDestroy unregisters.
 * showLoad and hideLoad swap an animated load image with the content layout.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.selection.AppScanner;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.ViewStyle;
import com.tendcloud.tenddata.TCAgent;

/**
 * Serves as the click listener for the back image and all four rows, and matches the clicked view
 * by reference.
 */
public class SettingsInitActivity extends Activity implements View.OnClickListener {

	BaseSettingLayout		systemScreensaverSwitch;
	BaseSettingLayout		appMatch;
	BaseSettingLayout		phoneTypeMatch;
	/**
	 * Unlike the other three rows, this one is not passed to refresh by the receiver.
	 */
	private BaseSettingLayout keepAlive;
	
	private ImageView		backImage;
	/**
	 * showLoad and hideLoad show contentLayout and loadImage alternately. The background of
	 * loadImage must be an AnimationDrawable, or their casts throw ClassCastException.
	 */
	private LinearLayout	contentLayout;
	private ImageView		loadImage;
	
	/**
	 * Created in onCreate with this activity. It supplies the showUri values that appMatch and
	 * phoneTypeMatch open in LFWebActivity.
	 */
	private AppScanner matchHelper;

	@Override
	public void onClick(View v) {
		if (backImage == v) {
			this.finish();
		} else if (systemScreensaverSwitch == v) {
			ContentManager.getInstance(this).showPasswordGuide(this);
			String dslogPath   = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch"));
			String dslogEvent  = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_operationrecord"));
			String dslogparams = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_check_closesystemlock"));
			DataCollector.getInstance(this).recordAction(dslogPath,dslogEvent , dslogparams);
		} else if (appMatch == v) {
			Intent intent = new Intent(this, LFWebActivity.class);
			intent.putExtra("showUri", matchHelper.buildSoftwareListUrl());
			startActivity(intent);
			String dslogPath   = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch"));
			String dslogEvent  = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_operationrecord"));
			String dslogparams = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_check_safesoft"));
			DataCollector.getInstance(this).recordAction(dslogPath,dslogEvent , dslogparams);
		} else if (phoneTypeMatch == v) {
			Intent intent = new Intent(this, LFWebActivity.class);
			intent.putExtra("showUri", matchHelper.buildPhoneInfoUrl());
			startActivity(intent);
			String dslogPath   = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch"));
			String dslogEvent  = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_operationrecord"));
			String dslogparams = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_check_phonematch"));
			DataCollector.getInstance(this).recordAction(dslogPath,dslogEvent , dslogparams);
		} else if (keepAlive == v) {
			// Opens the system notification listener settings by action string. It then shows a
			// toast of duration 1, which is Toast.LENGTH_LONG, telling the user to tick this app
			// there and press back.
			startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
			Toast.makeText(this, "勾选拉风锁屏后按返回键即可。", 1).show();
			String dslogPath   = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch"));
			String dslogEvent  = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_operationrecord"));
			String dslogparams = getResources().getString(ResourceUtil.getStringId(this, "module_phonematch_check_keep_alive"));
			DataCollector.getInstance(this).recordAction(dslogPath,dslogEvent , dslogparams);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentManager2.getInstance((Context) this).restoreBundle(savedInstanceState);

		// Sets the same static ViewStyle fields as SettingsActivity, with some different values:
		// the summary and sub colors, the radio background and a button text size of 20. Fields
		// left out here, such as summaryTextSize and radioBg, keep whatever value was last
		// assigned.
		ViewStyle.textSize = 15;
		ViewStyle.subTextSize = 12;
		ViewStyle.textColors = new int[] {
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")),
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_3")) };
		ViewStyle.titleColors = new int[] {
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_1")),
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_1")) };
		ViewStyle.titleTextSize = 18;
		ViewStyle.summaryColors = new int[] {
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")),
				Color.GRAY };
		ViewStyle.subColors = new int[] {
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_1")),
				Color.GRAY };
		ViewStyle.messageBg = ResourceUtil.getDrawableId(this, "dialog_message_bg");
		ViewStyle.titleBg = ResourceUtil.getDrawableId(this, "dialog_title_bg");
		ViewStyle.checkboxBg = ResourceUtil.getDrawableId(this, "settings_checkbox");
		ViewStyle.radioBgAlt = ResourceUtil.getDrawableId(this, "radio_button_2_bg");
		ViewStyle.buttonTextSize = 20;
		ViewStyle.buttonBg = ResourceUtil.getDrawableId(this, "button_5_bg");
		ViewStyle.buttonTextColor = 0xFFFFFFFF;
		ViewStyle.arrowBg = ResourceUtil.getDrawableId(this, "image_arrow_3_toward_right");

		setContentView(ResourceUtil.getLayoutId(this, "activity_setting_init"));
		backImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "settings_beautiful_back_imageview"));
		backImage.setOnClickListener(this);		
		
		// 初始化layoutView
		systemScreensaverSwitch = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_init_system_screensaver_switcher"));
		systemScreensaverSwitch.setOnClickListener(this);
		appMatch = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_init_app_match"));
		appMatch.setOnClickListener(this);
		phoneTypeMatch = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_init_phonetype_match"));
		phoneTypeMatch.setOnClickListener(this);

		keepAlive = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_init_keep_live"));
		keepAlive.setOnClickListener(this);
		
		loadImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "settings_match_load"));
		contentLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this, "settings_match_content_layout"));
		
		matchHelper = new AppScanner(this);
		
		// NotificationListenerService exists only from API 18, so the keep-alive row is removed on
		// older systems.
		if(Build.VERSION.SDK_INT < 18){
			keepAlive.setVisibility(View.GONE);
		}

		// 注册刷新广播监听器
		refreshReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String key = intent.getStringExtra("key_settings_refresh");
				systemScreensaverSwitch.refresh(key);
				appMatch.refresh(key);
				phoneTypeMatch.refresh(key);
			}
		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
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
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		ContentManager2.getInstance((Context) this).saveBundle(savedInstanceState);
		super.onSaveInstanceState(savedInstanceState);
	}  
	/**
	 * Starts the load image's AnimationDrawable and hides the content; hideLoad stops the
	 * animation and reverses both visibility changes.
	 */
	public void showLoad() {
		loadImage.setVisibility(View.VISIBLE);
		((AnimationDrawable) loadImage.getBackground()).start();
		contentLayout.setVisibility(View.GONE);
	}

	public void hideLoad() {
		loadImage.setVisibility(View.GONE);
		((AnimationDrawable) loadImage.getBackground()).stop();
		contentLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Assigned and registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver;
}
