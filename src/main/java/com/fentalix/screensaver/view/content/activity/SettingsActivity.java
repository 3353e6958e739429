/*
 * Runs the main settings screen as a set of BaseSettingLayout rows, and routes taps on the
 * lock-type, system-screensaver and help rows to other activities or to a dialog. onCreate sets
 * the static ViewStyle values, inflates the layout and wires click listeners. It also registers a
 * receiver that either refreshes every row for a settings key or closes the screen; onDestroy
 * unregisters that receiver. The lock type kept in SettingsStore under lock_password_group decides
 * which activity a lock row opens and which extras it passes. ContentManager2 state is carried
 * through the activity's saved Bundle.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.tools.WidgetHelper;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.RandomWallpaperManager;
import com.fentalix.screensaver.view.content.activity.settings.IconShow;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.ViewStyle;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * Acts as the click listener for its own back image and for several rows; onClick tells them apart
 * by reference equality.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

	/**
	 * Rows looked up from the layout in onCreate; each one receives the key of every
	 * action_settings_refresh broadcast through its refresh method.
	 */
	BaseSettingLayout		screensaverSwitch;
	BaseSettingLayout		shakeSwitch;
	BaseSettingLayout		soundSwitch;
	BaseSettingLayout		music;
	BaseSettingLayout		weatherCity;
	BaseSettingLayout		closeScreen;
	BaseSettingLayout		lockScreenRandom;
	BaseSettingLayout		systemScreensaverSwitch;
	BaseSettingLayout		statusBar;
	BaseSettingLayout		helpFunctionSelector;
	BaseSettingLayout       lockNo;
	BaseSettingLayout       lockNine;
	BaseSettingLayout       lockNumber;
	BaseSettingLayout       musicPlug;

	private ImageView		backImage;
	/**
	 * Read in onResume: when true, the next resume clears it and opens IconShow if help is then
	 * enabled, so one set flag leads to at most one redirect.
	 */
	boolean pendingIconShow = false;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it is tied to this
	 * activity instance.
	 */
	private BroadcastReceiver refreshReceiver;

	/**
	 * A view that matches none of the fields is ignored. The three lock rows share one scheme: the
	 * current group picks the target activity. When a lock already exists, the extra
	 * lock_has_password carries the current group and lock_go carries the requested one.
	 */
	@Override
	public void onClick(View v) {
		if (backImage == v) {
			this.finish();
		} else if (systemScreensaverSwitch == v) {
			ContentManager.getInstance(this).showPasswordGuide(this);
			return;
		} else if (lockNo == v) {	
			// Removing the lock works like this: with a number password, PasswordNumberActivity
			// opens; with a pattern, LockPatternSetActivity opens. Both get
			// lock_go=lock_password_no. If the group is already lock_password_no, nothing is
			// started.
			String lsstr = SettingsStore.getInstance(this).getString("lock_password_group");
			if (lsstr.equals("lock_password_number")) {
				Intent i = new Intent();
				i.setClass(this, PasswordNumberActivity.class);
				i.putExtra("lock_has_password", lsstr);
				i.putExtra("lock_go", "lock_password_no");
				startActivity(i);
			} else if (lsstr.equals("lock_password_nine")) {
				Intent i = new Intent(this, LockPatternSetActivity.class);
				i.putExtra("lock_has_password", lsstr);
				i.putExtra("lock_go", "lock_password_no");
				startActivity(i);
			} 
			return;			
		} else if (lockNine == v) {
			// Records the pattern selection through DataCollector before any navigation. The path,
			// event and parameter are string resources looked up by name.
			String logPath    = this.getResources().getString(ResourceUtil.getStringId(this, "module_content"));
			String logEvent   = this.getResources().getString(ResourceUtil.getStringId(this, "event_password_selected"));
			String logparams  = this.getResources().getString(ResourceUtil.getStringId(this, "password_selected_pattern"));
			DataCollector.getInstance(this).recordEvent(logPath, logEvent, logparams);
			// Example: for group lock_password_no, LockPatternSetActivity opens with no extras.
			// For lock_password_number, the route goes through PasswordNumberActivity with
			// lock_go=lock_password_nine. For lock_password_nine, LockPatternSetActivity opens
			// with both extras set to lock_password_nine.
			String lsstr = SettingsStore.getInstance(this).getString("lock_password_group");
			if (lsstr.equals("lock_password_no")) {
				Intent i = new Intent();
				i.setClass(this, LockPatternSetActivity.class);
				startActivity(i);
			} else if (lsstr.equals("lock_password_number")) {
				Intent i = new Intent();
				i.setClass(this, PasswordNumberActivity.class);
				i.putExtra("lock_has_password", lsstr);
				i.putExtra("lock_go", "lock_password_nine");
				startActivity(i);
			} else if (lsstr.equals("lock_password_nine")) {
				Intent i = new Intent();
				i.setClass(this, LockPatternSetActivity.class);
				i.putExtra("lock_has_password", lsstr);
				i.putExtra("lock_go", lsstr);
				startActivity(i);
			}
			return;
		} else if (lockNumber == v) {
			// Mirrors the pattern branch with the roles swapped. For lock_password_no,
			// PasswordNumberActivity opens without extras. For lock_password_nine,
			// LockPatternSetActivity gets lock_go=lock_password_number. For lock_password_number,
			// both extras carry the current group.
			String logPath    = this.getResources().getString(ResourceUtil.getStringId(this, "module_content"));
			String logEvent   = this.getResources().getString(ResourceUtil.getStringId(this, "event_password_selected"));
			String logparams  = this.getResources().getString(ResourceUtil.getStringId(this, "password_selected_number"));
			DataCollector.getInstance(this).recordEvent(logPath, logEvent, logparams);
			String lsstr = SettingsStore.getInstance(this).getString("lock_password_group");
			if (lsstr.equals("lock_password_no")) {
				Intent i = new Intent();
				i.setClass(this, PasswordNumberActivity.class);
				startActivity(i);
			} else if (lsstr.equals("lock_password_nine")) {
				Intent i = new Intent();
				i.setClass(this, LockPatternSetActivity.class);
				i.putExtra("lock_has_password", lsstr);
				i.putExtra("lock_go", "lock_password_number");
				startActivity(i);
			} else if (lsstr.equals("lock_password_number")) {
				Intent i = new Intent();
				i.setClass(this, PasswordNumberActivity.class);
				i.putExtra("lock_has_password", lsstr);
				i.putExtra("lock_go", lsstr);
				startActivity(i);
			}
			return;
		} else if (helpFunctionSelector == v) {			
			// Logs the tap and sets help_function_selector to false in SettingsStore before
			// checking whether help is already enabled.
			DataCollector.getInstance(this).recordAction(getResources().getString(ResourceUtil.getStringId(this, "module_message")), "msg", "setting_set");
			SettingsStore.getInstance(this).putBoolean("help_function_selector", false);
			// When help is off, a SettingsAccessibilityDialog built from string resources is
			// shown; when it is on, IconShow opens directly.
			if (!ConvertUtils.isHelpOpened(this)) {
				String openMmessage = "";
				// API 19 and later get the notify wording and older versions the message wording;
				// in both, every @ is then replaced by the app_name string.
				if(Build.VERSION.SDK_INT >= 19) {
					openMmessage = getString(ResourceUtil.getStringId(this, "settings_open_help_guide_notify"));
				} else {
					openMmessage = getString(ResourceUtil.getStringId(this, "settings_open_help_guide_message"));
				}
				openMmessage = openMmessage.replace("@", getString(ResourceUtil.getStringId(this, "app_name")));
				SettingsAccessibilityDialog dlg = new SettingsAccessibilityDialog(
						this,
						this,
						getString(ResourceUtil.getStringId(this, "settings_open_help_guide_title")),
						openMmessage ,
						getString(ResourceUtil.getStringId(this, "settings_open_help_guide_nagitive")),
						getString(ResourceUtil.getStringId(this, "settings_open_help_guide_sure")),
						true
						);
				dlg.show();
			} else {				
				Intent i = new Intent();
				i.setClass(this, IconShow.class);
				startActivity(i);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores ContentManager2 state from the Bundle, which is null on a fresh start;
		// onSaveInstanceState writes the matching data.
		ContentManager2.getInstance((Context) this).restoreBundle(savedInstanceState);
		DataCollector.getInstance(this).recordPage(this, "class_open");
		DataCollector.getInstance(this).recordAction(getResources( ).getString(ResourceUtil.getStringId(this, "module_settings")), "set", "open");

		// ViewStyle fields are static, so these values apply to every screen that reads them. They
		// are set before setContentView inflates the rows. SettingsInitActivity assigns several of
		// the same fields in its own onCreate, so the activity created last decides the shared
		// values.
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
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")),
				Color.GRAY };
		ViewStyle.subColors = new int[] {
				getResources().getColor(ResourceUtil.getColorId(this, "color_text_4")),
				Color.GRAY };
		ViewStyle.summaryTextSize = 16;
		ViewStyle.messageBg = ResourceUtil.getDrawableId(this, "dialog_message_bg");
		ViewStyle.titleBg = ResourceUtil.getDrawableId(this, "dialog_title_bg");
		ViewStyle.updateNoticeBg = ResourceUtil.getDrawableId(this, "settings_update_notice");
		ViewStyle.radioBg = ResourceUtil.getDrawableId(this, "radio_button_2");
		ViewStyle.checkboxBg = ResourceUtil.getDrawableId(this, "settings_checkbox");
		ViewStyle.radioBgAlt = ResourceUtil.getDrawableId(this, "radio_button_2");
		ViewStyle.buttonTextSize = 18;
		ViewStyle.buttonBg = ResourceUtil.getDrawableId(this, "button_5_bg");
		ViewStyle.buttonTextColor = 0xFFFFFFFF;
		ViewStyle.arrowBg = ResourceUtil.getDrawableId(this, "image_arrow_3_toward_right");

		setContentView(ResourceUtil.getLayoutId(this, "activity_settings"));
		// Only the back image, the system-screensaver row, the help row and the three lock rows
		// get this activity as their click listener; the other rows get none here.
		backImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "settings_back_imageview"));
		backImage.setOnClickListener(this);		
		
		// 初始化layoutView
		screensaverSwitch = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_screensaver_switcher"));
		shakeSwitch = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_shake_switcher"));
		soundSwitch = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_sound_switcher"));
		music = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_music"));
		weatherCity = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_weather_city"));
		closeScreen = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_close_screen"));
		lockScreenRandom = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_lock_screen_random"));
		systemScreensaverSwitch = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_system_screensaver_switcher"));
		systemScreensaverSwitch.setOnClickListener(this);
		statusBar = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_status_bar"));
		helpFunctionSelector = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_help_function_selector"));
		helpFunctionSelector.setOnClickListener(this);
		lockNo = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_lock_no"));
		lockNo.setOnClickListener(this);
		lockNine = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_lock_nine"));
		lockNine.setOnClickListener(this);
		lockNumber = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_lock_number"));
		lockNumber.setOnClickListener(this);
		musicPlug = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this, "setting_music_plug"));
		
		// 注册刷新广播监听器
		refreshReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("welcome_load".equals(intent.getAction())) {
					// 欢迎界面加载时结束本界面
					SettingsActivity.this.finish();
				} else if ("action_settings_refresh".equals(intent.getAction())) {
					String key = intent.getStringExtra("key_settings_refresh");
					screensaverSwitch.refresh(key);
					shakeSwitch.refresh(key);
					soundSwitch.refresh(key);
					music.refresh(key);
					weatherCity.refresh(key);
					closeScreen.refresh(key);
					lockScreenRandom.refresh(key);
					systemScreensaverSwitch.refresh(key);
					statusBar.refresh(key);
					helpFunctionSelector.refresh(key);
					lockNo.refresh(key);
					lockNine.refresh(key);
					lockNumber.refresh(key);
					musicPlug.refresh(key);
					// Only for the lock_screen_random key, the stored boolean is copied into
					// RandomWallpaperManager: true calls setRandomOpen and false calls
					// setRandomClosed.
					if ("lock_screen_random".equals(key)) {
						// 随机换主题开关：解锁时 RandomWallpaperManager 据此换锁屏
						if (SettingsStore.getInstance(context).getBoolean("lock_screen_random")) {
							RandomWallpaperManager.getInstance(context).setRandomOpen();
						} else {
							RandomWallpaperManager.getInstance(context).setRandomClosed();
						}
					}
					String lsstr = SettingsStore.getInstance(context).getString("lock_password_group");
					if (lsstr != null) {
						if("lock_password_no".equals(lsstr)) {
						}
					}
				}
			}
		};

		// Covers exactly the two actions handled in onReceive; registration happens once per
		// onCreate.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		intentFilter.addAction("welcome_load");
		registerReceiver(refreshReceiver, intentFilter);


		// The random lock-screen row shows only for two specific package names or when DaEngine
		// reports use mode 3; otherwise it is set to GONE and takes no space.
		String pkName = getPackageName();
        if (pkName.equals("com.fentalix.screensaver.publish") || pkName.equals("com.fentalix.screensaver.velnemex") || (DaEngine.getInstance(this).getUseMode() == 3)) {
        	lockScreenRandom.setVisibility(View.VISIBLE);
        } else {
        	lockScreenRandom.setVisibility(View.GONE);
        }

        // The music plug row shows only when EntryManager returns a non-empty list for these
        // arguments; a null or empty result hides it.
        List e = EntryManager.getInstance(this).getEntries("1065", 1);
        if (e != null && e.size() > 0 ) {
        	musicPlug.setVisibility(View.VISIBLE);
        } else {
        	musicPlug.setVisibility(View.GONE);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver stops getting
		// broadcasts once the activity is destroyed.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent is told of each pause here and of each resume in onResume, so the two calls
		// bracket the time the screen is visible.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		if (pendingIconShow) {
			pendingIconShow = false;
			if (ConvertUtils.isHelpOpened(this)) {
				Intent i = new Intent();
				i.setClass(this, IconShow.class);
				startActivity(i);
			}
		}
		// A player widget state of 1 stores music_plug_in=1, and writes only when the stored value
		// differs; no other state changes the setting here.
		WidgetHelper widgetHelper = new WidgetHelper();
		int widgetState = widgetHelper.getPlayerWidgetState(this.getApplicationContext());
		if (widgetState == 1
				&& SettingsStore.getInstance(this).getInt("music_plug_in") != 1) {
			SettingsStore.getInstance(this).putInt("music_plug_in", 1);
		}
		String lsTemp = "";
    	String lsstr = SettingsStore.getInstance(this).getString("lock_password_group");
		if(!"lock_password_no".equals(lsstr)) {	
			lsTemp = lsstr;
		} else {
			if ("lock_password_no".equals(lsTemp)) {
				String lsGroup = SettingsStore.getInstance(this).getString("lock_password_group");
				if (!lsGroup.equals("lock_password_no")) {
					SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_no");				
				}	
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Hands the Bundle to ContentManager2 before super runs; restoreBundle in onCreate reads
		// the same data back.
		ContentManager2.getInstance((Context) this).saveBundle(savedInstanceState);
		super.onSaveInstanceState(savedInstanceState);
	}
}
