/*
 * Activity for a share screen. onCreate binds the back, settings and home buttons and two social
 * rows to onClick, sizes a centered square image to 70% of the screen width, and hides the home
 * button for certain build types. It then fills an entrance strip from EntryManager group "1072".
 * ContentManager2 state is restored on create and saved on instance-state save, and TCAgent is
 * told about each resume and pause.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.view.content.promotion.SystemHelper;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class BluetoothShare extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView settingsButton;
	private ImageView homeButton;

	private RelativeLayout microLayout;
	private RelativeLayout wechatLayout;

	/**
	 * Adds one view for each entry whose required system version is met. The strip's parent row
	 * stays hidden when no entry qualifies, or when the list is null or empty.
	 */
	private void loadEntranceItems() {
		EntryManager entryManager = EntryManager.getInstance(this);
		List entranceItems = entryManager.getEntries("1072", -1);
		if (entranceItems == null || (entranceItems.size() == 0)) {
			return;
		}

		LinearLayout layoutMeFirst = (LinearLayout) findViewById(
				ResourceUtil.getViewId(this, "bluetooth_share_layout_enrance_item"));
		String mFirmware = Build.VERSION.RELEASE;
		for (int i = 0; i < entranceItems.size(); i++) {
			String mMinFirmware = null;
			if (((Entry) entranceItems.get(i)).getIntent() != null) {
				mMinFirmware = ((Entry) entranceItems.get(i)).getIntent().getStringExtra("app_version");
			}
			// skip entries that require a newer system version
			if ((mMinFirmware != null) && (!"".equals(mMinFirmware)) && (mFirmware.compareTo(mMinFirmware) < 0)) {
				continue;
			}
			EntranceItemView entranceView = new EntranceItemView(this, (Entry) entranceItems.get(i), "mobi_h_entrance_item_lf_product2");

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtils.dipToPx(this, 60.0F), ConvertUtils.dipToPx(this, 60.0F));
			// Each item is a 60×60 dp square. The first gets a 10 dp left margin and the rest get
			// 5 dp, decided by counting the views already in the container.
			if (layoutMeFirst.getChildCount() != 0) {
				lp.setMargins(ConvertUtils.dipToPx(this, 5.0F), 0, 0, 0);
			} else {
				lp.setMargins(ConvertUtils.dipToPx(this, 10.0F), 0, 0, 0);
			}
			layoutMeFirst.addView(entranceView.takeView(), lp);
		}

		if (layoutMeFirst.getChildCount() != 0) {
			findViewById(ResourceUtil.getViewId(this, "bluetooth_share_layout_enrance")).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == settingsButton){
			Intent mIntentSettings = new Intent(this,  SettingsActivity.class);
			mIntentSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntentSettings);
			finish();
		} else if (v == homeButton){
			Intent mIntentHome = new Intent(this,  WelcomeActivity.class);
			mIntentHome.setAction(Intent.ACTION_MAIN);
			mIntentHome.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(mIntentHome);
			finish();
		} else if (v == this.microLayout) {
			// Opens a fixed web page through ACTION_VIEW and leaves the choice of app to the
			// system.
			Intent intent = new Intent();        
			intent.setData(Uri.parse("http://weibo.com/exampleaccount"));
			intent.setAction(Intent.ACTION_VIEW);
			startActivity(intent);
		} else if (v == this.wechatLayout) {
			SystemHelper.openWeixinFollowPage(this);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ContentManager2.getInstance(this).restoreBundle(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,
				"activity_bluetooth_share"));

		backButton = (ImageView)findViewById(ResourceUtil.getViewId(this, "bluetooth_share_back"));
		backButton.setOnClickListener(this);
		
		settingsButton = (ImageView)findViewById(ResourceUtil.getViewId(this, "bluetooth_share_image_settings"));
		settingsButton.setOnClickListener(this);
		
		homeButton = (ImageView)findViewById(ResourceUtil.getViewId(this, "bluetooth_share_image_home"));
		homeButton.setOnClickListener(this);
		
		microLayout = (RelativeLayout)findViewById(ResourceUtil.getViewId(this, "bluetooth_share_layout_micro"));
		microLayout.setOnClickListener(this);
		wechatLayout = (RelativeLayout)findViewById(ResourceUtil.getViewId(this, "bluetooth_share_layout_wechat"));
		wechatLayout.setOnClickListener(this);
		 
		ImageView codeImage = (ImageView)findViewById(ResourceUtil.getViewId(this, "bluetooth_share_image_two"));
		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The square's side is seven tenths of the screen width in integer math; for example, a
		// screen 1080 px wide gives 756×756.
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(mScreenWidth * 7 /10, mScreenWidth * 7 / 10);
		descParams.gravity = Gravity.CENTER_HORIZONTAL;
		descParams.setMargins(0, ConvertUtils.dipToPx(this, 20.0F), 0, 0);
		codeImage.setLayoutParams(descParams);
		
		
		String value = null;
		// If the package lookup fails, the stack trace is printed and value stays null, which
		// leaves the home button visible.
		try {
			value = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("versiontype");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Home is hidden only for the sp_detail_broswer or sp_detail build types, and then only
		// while DaEngine is not in mode three.
		if (("sp_detail_broswer".equals(value) || "sp_detail".equals(value)) && !DaEngine.getInstance(this).isModeThree()) {
			homeButton.setVisibility(View.GONE);
		} else {
			homeButton.setVisibility(View.VISIBLE);
		}
		loadEntranceItems();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		// Writes ContentManager2's state before the framework saves its own; onCreate reads it
		// back through restoreBundle.
		ContentManager2.getInstance(this).saveBundle(bundle);
		super.onSaveInstanceState(bundle);
	}
}
