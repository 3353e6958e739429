/*
 * Launch screen that initialises storage, analytics, ads and content sync, records launch
 * statistics and checks free space. It then picks the next activity and hands it to
 * BaseWelcomeActivity through setGoToClass with a bundle of extras. The target comes from
 * DaEngine's mode or the versiontype manifest meta-data, and the publish package can detour on
 * first run and on each new update. A receiver registered in onCreate and removed in onDestroy
 * counts load progress and drives the pre-screen.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.InitOverListener;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.view.content.promotion.SystemHelper;
import com.fentalix.screensaver.view.content.storage.StoragePaths;
import com.fentalix.screensaver.view.content.welcome.BaseWelcomeActivity;
import com.fentalix.tool.AppInitializer;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class WelcomeActivity extends BaseWelcomeActivity implements InitOverListener{
	
	/**
	 * Container that the entry-loaded broadcast fills with an EntranceItemView.
	 */
	RelativeLayout entranceLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so both timings are in place before the base class's onCreate
		// runs.
		setShortTime(3000);
		setLongTime(5000);
		
		super.onCreate(savedInstanceState);

		entranceLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "welcome_layout_entrance"));

		// Assigned before StoragePaths.getInstance() is first used here.
		StoragePaths.appContext = getApplicationContext();

		StoragePaths.getInstance().ensureDirectories();
		new AppInitializer(this);
		
		TCAgent.init(getApplicationContext());
		TCAgent.setReportUncaughtExceptions(true);

		// Registering here works because the receiver field is initialised with the instance
		// before onCreate runs, even though it is declared later.
		IntentFilter filter = new IntentFilter();
		filter.addAction("screensaver_local_loaded");
		filter.addAction("screen_resource_broswer_finish");
		filter.addAction("finish_welcome");
		filter.addAction("screensaver_assets_loaded");
		filter.addAction(EntryManager.entryLoadedAction );
		
		this.registerReceiver(receiver, filter);

		DataCollector.getInstance(this).report(
				getString(ResourceUtil.getStringId(this, "module_retained")),
				getString(ResourceUtil.getStringId(this, "event_operate_product")),
				getString(ResourceUtil.getStringId(this, "operate_product_welcome")));
		
		// Requests the same entry slot that the entry-loaded branch of the receiver filters for.
		ConvertUtils.prepareEntries(this, new String[]{"1078"});

		// A failure to start the init thread is ignored and startup continues.
		try {
			new WelcomeInitThread(this).start();
		} catch (Exception ex) {
			// NotImportant
		}

		// Two steps, matching the two addLoadedProgressCount calls in this class: the
		// screensaver_local_loaded broadcast and onAdInitOver.
		setLoadProgressCount(2);
		
		SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("normalLoadCheck", 0);
		SharedPreferences.Editor ed = preferences.edit();
		String appName = preferences.getString("appname", "no");
		long time = System.currentTimeMillis();
		// The launch counter grows only when the stored application-context string differs from
		// the current one, so reopening this screen with the same application object leaves
		// welloadnum unchanged. weltime is updated on every launch.
		if (!appName.equals(this.getApplicationContext().toString())){
			ed.putInt("welloadnum",  preferences.getInt("welloadnum", 0) + 1);
			ed.putString("appname", this.getApplicationContext().toString());
		}
		ed.putLong("weltime", time);
		ed.commit();

		ContentManager.getInstance(this).startSync(this);
		
		SharedPreferences aboutPreferences = this.getSharedPreferences("about_xml", Context.MODE_PRIVATE);
		// This is a String comparison: "4.4" passes because its third character, 4, is greater
		// than 0, while "4.0.0" itself gives 0 and fails. The about_xml flag makes the setting
		// apply only once.
		if (Build.VERSION.RELEASE.compareTo("4.0.0") > 0 && !aboutPreferences.getBoolean("animation_acceleration_set", false)) {
			SettingsStore.getInstance(this).putBoolean("animation_view_acceleration", true);
			SharedPreferences.Editor editor = aboutPreferences.edit();
			editor.putBoolean("animation_acceleration_set", true);
			editor.commit();
		}
		// 判断剩余空间大小，如果小于10M，进行提示
		long availableInternalMemorySize = SystemHelper.getSdCardAvailableSize();
		// With an SD card reported (total size above 0), its free space is checked; otherwise the
		// data partition's is. Either check warns below 10 * 1024 * 1024 = 10485760 bytes.
		if (SystemHelper.getSdCardTotalSize() > 0) {
			if (availableInternalMemorySize < (10 * 1024 * 1024)) {
				Toast.makeText(this, this.getResources().getString(ResourceUtil.getStringId(this, "toast_welcome_internal_memory_lacking")), Toast.LENGTH_LONG).show();
			}
		} else {
			if (SystemHelper.getDataAvailableSize() < (10 * 1024 * 1024)) {
				Toast.makeText(this, this.getResources().getString(ResourceUtil.getStringId(this, "toast_welcome_external_memory_lacking")), Toast.LENGTH_LONG).show();
			}
		}
		
		// Stays null if the package lookup fails, which leads to the exception below unless mode
		// three applies.
		String versionType = null;
		Bundle bundle = new Bundle();
		bundle.putString("com.from.class", "welcome_activity");
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			versionType = appInfo.metaData.getString("versiontype");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// This activity is passed as the InitOverListener, so onAdInitOver later adds the second
		// progress step.
		DaEngine.getInstance(this).initAds(this, this);
		
		Intent loadBroadCast = new Intent();
		loadBroadCast.setAction("welcome_load");
		this.sendBroadcast(loadBroadCast);
		
	    String goToClass;

	    // Mode three is checked first and overrides the manifest versiontype.
	    if(DaEngine.getInstance(this).isModeThree()){
	    	bundle.putString("com.open.class", "tab_new_resource");
	    	goToClass = "com.fentalix.screensaver.view.content.activity.MainActivity" ;
	    }else if("compositeversion".equals(versionType)){
	    	bundle.putString("com.open.class", "tab_combain_resource");
	    	goToClass = "com.fentalix.screensaver.view.content.activity.MainActivity" ;
	    }else if ("sp_detail_broswer".equals(versionType)) {            //通过浏览器跳转的专题详情
	      bundle.putString("com.open.class", "sp_detail_broswer");
	      bundle.putString("comResourceType", "-2");
	      bundle.putBoolean("com.spdetail.init", true);
	      goToClass = "com.fentalix.screensaver.view.content.activity.DetailBroadCast";
	    } else if ("sp_detail".equals(versionType)) {
	      bundle.putString("com.open.class", "sp_detail");
	      bundle.putString("comResourceType", "-2");
	      bundle.putBoolean("com.spdetail.init", true);
	      goToClass = "com.fentalix.screensaver.view.content.activity.DetailBroadCast";
	    } else if ("localcompositive".equals(versionType)) {
	      bundle.putString("com.open.class", "tab_local_resource");
	      goToClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
	    } else if ("version_hot".equals(versionType)) {       //hot 版
	      bundle.putString("com.open.class", "tab_hot_resource");
	      goToClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
	    } else if ("version_new".equals(versionType)) {       //new 版
	      bundle.putString("com.open.class", "tab_new_resource");
	      goToClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
	    } else {
	    	// Any unmatched versiontype stops the launch with this exception.
	    	throw new RuntimeException("很抱歉，在AndroidManifest.xml中的versionType的值匹配不符合要求!");
	    }

		// the online package gets a special first-run and per-update start
		boolean onLine = false;
		int updateVerInt = 1411271200;
		String packageName = this.getPackageName();
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// Meta-data without an update entry gives 0, so the update key written below would be
			// "0".
			updateVerInt = ai.metaData.getInt("update");

		} catch (PackageManager.NameNotFoundException e) {
		}

		// Only this exact package name enables the online flow; every other package goes straight
		// to the final setGoToClass.
		if ("com.fentalix.screensaver.publish".equals(packageName)) {
			onLine = true;
		}

		if (onLine) {
			boolean isInited = aboutPreferences.getBoolean(packageName, false);
			// On the first run of the publish package, the pre-screen is marked pending and both
			// the package key and the current update key are recorded, so the per-update branch
			// does not also fire for this version.
			if(!isInited){
				bundle.putString("goToClass", goToClass);
				this.setPreScreenPending();
				this.setGoToClass(goToClass, bundle);
				
				SharedPreferences.Editor editor = aboutPreferences.edit();
				editor.putBoolean("" + updateVerInt, true);
				editor.putBoolean(packageName, true);
				editor.commit();
				return;
			} else {
				// On a later launch whose update value has no stored key yet, the app detours once
				// to ScreenMainActivity and carries the real target as the goToClass extra.
				if(!aboutPreferences.getBoolean(""+ updateVerInt, false)){
					SharedPreferences.Editor editor = aboutPreferences.edit();
					editor.putBoolean("" + updateVerInt, true);
					editor.commit();
					
					bundle.putString("goToClass", goToClass);
					this.setGoToClass("com.fentalix.screensaver.view.content.activity.ScreenMainActivity", bundle);
					return;
				}
			}
		}
		
		this.setGoToClass(goToClass, bundle);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("screensaver_local_loaded".equals(intent.getAction())) {
				addLoadedProgressCount();
			} else if ("screensaver_assets_loaded".equals(intent.getAction())) {
				if (isPreScreenPending()) {
					// Expects the downloaded list for type -6 to have at least one entry; its
					// first item is downloaded.
					CommonResource resource = (CommonResource) ContentManager.getInstance(context).getDownloadedList("-6").get(0);
					ContentManager.getInstance(context).downloadResource(resource, context);
				}
			} else if ("screen_resource_broswer_finish".equals(intent.getAction())) {
				if (isPreScreenPending()) {
					// If loading already finished, showPreScreen is called at once; otherwise the
					// pre-screen is only marked ready.
					if (loadFinished) {
						showPreScreen();
					} else {
						setPreScreenReady();
					}
				}
			} else if("finish_welcome".equals(intent.getAction())) {
				finish();
			} else if(EntryManager.entryLoadedAction.equals( intent.getAction() ) ){ 
				String entryUri = intent.getStringExtra( "uri" );
				if( entryUri == null || !entryUri.equals( "1078" ) ) //判断广告位
					return;
				// The stored show_position picks the entry. With num 0 and 3 entries, index 1 is
				// shown; with num 2, 3 < 3 fails and the index wraps to 0.
				int num = getSharedPreferences("about_xml",Context.MODE_PRIVATE).getInt( "show_position", 0 );
				List<Entry> list = ConvertUtils.getEntryList( getApplicationContext(), "1078" );
				if( list != null && list.size() != 0 ){			
					Entry entry = list.get( (num+1 < list.size()) ? (num += 1) : 0 );	
					EntranceItemView item= new EntranceItemView( WelcomeActivity.this, entry, "mobi_h_entrance_item_coopen" );
					entranceLayout.addView( item.takeView() );
				}
			}
		}
	}; 

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
		this.unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// TCAgent session tracking is paired across onPause and onResume.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		TCAgent.onResume(this);
		// 重启后刷新积分墙
		DaEngine.getInstance(this).refreshPoints2(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// ContentManager2 state is saved into the bundle before the superclass saves its own
		// state.
		ContentManager2.getInstance(this).saveBundle(outState);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAdInitOver(String msg) {
		// Second of the two progress steps set in onCreate.
		addLoadedProgressCount();
	}
}
