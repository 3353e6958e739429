/*
 * Hosts the main tabbed screen. onCreate logs a load event, restores ContentManager2 state,
 * registers a receiver for update broadcasts and binds a sliding menu panel. It then builds three
 * tabs and picks the starting tab from intent extras. When launched from the welcome screen, it
 * may also offer to remove stale packages, turn on auto-update and log a finished update. The
 * receiver answers update actions with toasts, a dialog, or changes to the progress notification
 * that initNotification posts. The paused flag keeps toasts and the update dialog from appearing
 * while the activity is not resumed.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollectSettings;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.storage.EntryStorage;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.SwitchManager;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.promotion.SystemHelper;
import com.fentalix.screensaver.view.content.view.ExitDialog;
import com.fentalix.screensaver.view.content.view.SettingHindMenu;
import com.fentalix.screensaver.view.content.view.SettinsView;
import com.fentalix.screensaver.view.tools.notify.NotifyItem;
import com.fentalix.screensaver.view.tools.notify.NotifyManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.PanelSlideListener;
import com.fentalix.view.tools.PanelSlideState;
import com.fentalix.view.tools.view.BaseDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class MainActivity extends TabActivity implements View.OnClickListener, TabHost.OnTabChangeListener, PanelSlideListener
{
	/**
	 * Progress notification built by initNotification; the receiver changes it only when it is
	 * non-null.
	 */
	Notification notification;
	NotificationManager notificationManager = null;
	BaseDialog updateDialog;

	/**
	 * Holds the "com.from.class" extra, or null when the intent has no extras; onCreate, onKeyDown
	 * and onDestroy compare it with "welcome_activity".
	 */
	private String fromClass;
	private boolean fromWelcome;
	/**
	 * Mirrors the panel state through onPanelOpened and onPanelClosed; while it is true, Back
	 * closes the panel instead of leaving.
	 */
	private boolean panelOpen = false;
	private ImageView menuButton;
	private ImageView searchButton;
	private SettingHindMenu hideMenu;
	private View modelAdaptionView;
    private ImageView closeImage;

	private TabHost tabHost;
	private SettinsView settingsView;
	/**
	 * Set in onPause and cleared in onResume; while true, the receiver shows no toast and no
	 * update dialog.
	 */
	boolean paused = false;

	private String contentModule;
	private String mainViewModule;
	/**
	 * When true, the welcome-launch path skips the install broadcast and the auto-update block.
	 */
	private boolean adShown = false;
	private ExitDialog adController;
	/**
	 * Read only in onDestroy: together with a welcome-screen launch, it makes onDestroy end the
	 * process.
	 */
	boolean exitOnDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//enable hardware acceleration
		getWindow().setFlags(LayoutParams.FLAG_HARDWARE_ACCELERATED, LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// contentModule and mainViewModule are resolved once here from string resources and reused
		// by every later logEvent call in this class.
		contentModule = getResources().getString(ResourceUtil.getStringId(this, "module_content"));
		String mainLoadEvent = getResources().getString(ResourceUtil.getStringId(this, "module_mainview_load"));
		mainViewModule = getResources().getString(ResourceUtil.getStringId(this, "module_main_view"));
		DataCollector.getInstance(this).logEvent(contentModule, mainViewModule, mainLoadEvent);

		// Restores the state that onSaveInstanceState gave to ContentManager2; savedInstanceState
		// is null on a fresh launch.
		ContentManager2.getInstance(this).restoreBundle(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(this, "activity_main"));
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

		// In collect mode 1, a stored sound_switcher of false is switched on with choice 2; a
		// missing value (null) is left untouched.
		if (DataCollectSettings.getMode() == 1)
		{
			Boolean soundSwitcher = SettingsStore.getInstance(this).getBoolean("sound_switcher");

			if (soundSwitcher != null && soundSwitcher == false)
				{
				SettingsStore.getInstance(this).putInt("sound_switcher_choose", 2);
				SettingsStore.getInstance(this).putBoolean("sound_switcher", true);
			}

		}

		// Registered here and unregistered in onDestroy, so each create and destroy pair stays
		// balanced.
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction("screen_no_update");
		updateFilter.addAction("screen_check_uodate_fail");
		updateFilter.addAction("screen_has_update");
		updateFilter.addAction("screen_update_progress");
		updateFilter.addAction("screen_download_end");
		updateFilter.addAction("screen_update_download_err");
		registerReceiver(updateReceiver, updateFilter);

		//panel manager
		panelManager = new PanelSlideState();
		// Binds the visible content layout and the hidden menu to the slide state; hideMenu is
		// assigned inline here and refreshed each time the panel opens.
		panelManager.bind(findViewById(ResourceUtil.getId(this, "main_layout_show")), hideMenu = (SettingHindMenu) findViewById(ResourceUtil.getId(this, "main_layout_operation")));

		panelManager.duration = 300;
		panelManager.setListener(this);

		if (getIntent().getExtras() == null)
		{
			fromClass = null;
		} else
		{
			fromClass = getIntent().getExtras().getString("com.from.class");

		}

		// True only when the extra is exactly "welcome_activity".
		fromWelcome = fromClass == null ? false : fromClass.equals("welcome_activity");

		boolean hasBigger = EntryStorage.isOverThreshold() || SwitchManager.getInstance(this).isEnabled();
		if (hasBigger)
		{
			adShown = true;
		}

		adController = new ExitCallback(this, this);
        adShown = false;

		if (fromWelcome) //欢迎界面 正确启动
		{
			if (!adShown)
				SystemHelper.sendOpenInstallBroadcast(this);

			ContentManager2 cd = ContentManager2.getInstance(this);
			// Offers to uninstall leftover packages only in the publish build, and only when
			// ContentManager2 reports downloaded packages.
			if (cd.hasDownloadedPackages(this) && getApplication().getPackageName().equals("com.fentalix.screensaver.publish"))
			{
				StaleAppsDialog dialog = new StaleAppsDialog(this, this, "删除应用", "检测到有旧的版本残留，建议卸载旧版本。", "取消", "卸载", true);
				dialog.show();
			}

			int useModel = DaEngine.getInstance(this).getUseMode();

			// Auto-update turns on when the use mode is 3 or this is the publish build, provided
			// adShown is false.
			if ((useModel == 3 || getApplication().getPackageName().equals("com.fentalix.screensaver.publish")) && !adShown)
			{
				ContentManager.getInstance(this).setAutoUpdate(true);
				if (getPackageName().equals("com.fentalix.screensaver.publish"))
				{
					SharedPreferences sharedPreferences = getSharedPreferences("updata_statistics", MODE_PRIVATE);
					// A stored click time in milliseconds, with -1 meaning none. A success event
					// is logged when the manifest "update" meta-data exceeds cur_version and under
					// 600 s have passed. For example, a click 120000 ms ago gives 120 s and is
					// logged; one 700000 ms ago gives 700 s and is not.
					long clickTime = sharedPreferences.getLong("click_updata_time", -1);
					if (clickTime != -1)
					{
						int originalVersion = sharedPreferences.getInt("cur_version", 2005251400);
						int curVersion = 0;
						try
						{
							curVersion = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("update");
							if (curVersion > originalVersion)
							{
								if (((System.currentTimeMillis() - clickTime) / 1000) < 600)
								{
									String updata_statistics = getString(ResourceUtil.getStringId(this, "module_updata_statistics"));
									DataCollector.getInstance(this).logEvent(updata_statistics, "version", "success");
								}
							}
						} catch (PackageManager.NameNotFoundException e)
						{
							e.printStackTrace();
						}

						// The timestamp goes back to -1 whether or not the event was logged, so
						// one click is checked once.
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putLong("click_updata_time", -1);
						editor.commit();
					}
				}
				// Collect mode 5 also shows the rating dialog.
				if (DataCollectSettings.getMode() == 5)
					SystemHelper.showEvaluateDialog(this);
			}
		}

		settingsView = (SettinsView) findViewById(ResourceUtil.getId(this, "main_show_layout_settings"));
		settingsView.setOnClickListener(this);

		menuButton = (ImageView) findViewById(ResourceUtil.getId(this, "main_show_menu"));
		menuButton.setOnClickListener(this);
        
        searchButton = (ImageView) findViewById(ResourceUtil.getId(this, "main_show_image_search"));
        searchButton.setOnClickListener(this);
        
        modelAdaptionView = findViewById(ResourceUtil.getId(this, "main_layout_model_adaption"));
        modelAdaptionView.setOnClickListener(this);
        // The close icon sits inside the adaption banner, so it is looked up in that view.
        closeImage = (ImageView)modelAdaptionView.findViewById(ResourceUtil.getId(this, "nofify_image_close"));
        closeImage.setOnClickListener(this);

		tabHost = getTabHost();

		// This order fixes the indexes used below: 0 is local wallpapers, 1 is resource type "-5"
		// and 2 is "-4". Each label string also serves as the tab's tag.
		Intent localResouceIntent = new Intent(this, LSLocalActivity.class);
		addTab(getResources().getString(ResourceUtil.getStringId(this, "main_tab_my_wallpaper")), localResouceIntent);
		addResourceTab("-5", "main_tab_net_wallpeper");
		addResourceTab("-4", "main_tab_new_wallpaper");

		// Without ConvertUtils enabled, tab 0 always opens. Otherwise the "com.open.class" extra
		// selects tab 0, 1 or 2. Extras with an unknown or missing open class select no tab and
		// highlight no indicator.
		if (!ConvertUtils.isEnabled(this))
		{
			// onTabChanged is not attached yet, so the selected indicator's color_text_2 and size
			// 20 are applied by hand here.
			tabHost.setCurrentTab(0);
			((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")));
			((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextSize(20);
		} else
		{

			Bundle b = getIntent().getExtras();
			String openClass = null;
			if (b != null)
			{
				openClass = b.getString("com.open.class");
			}
			if (b == null)
			{
				tabHost.setCurrentTab(0);
				((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")));
				((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextSize(20);
			} else if ("tab_local_resource".equals(openClass))
			{
				tabHost.setCurrentTab(0);
				((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")));
				((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextSize(20);
			} else if ("tab_combain_resource".equals(openClass))
			{
				tabHost.setCurrentTab(1);
				((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")));
				((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextSize(20);
			} else if ("tab_new_resource".equals(openClass))
			{
				tabHost.setCurrentTab(2);
				((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")));
				((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(ResourceUtil.getId(this, "tab_indicator_text"))).setTextSize(20);
			}
		}
		// Attached after the initial selection, so startup does not run onTabChanged or log a tab
		// click.
		tabHost.setOnTabChangedListener(this);

		Log.i("ccc", "lf----mainActivity");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(updateReceiver);

		// A process exit happens only when exitOnDestroy is set and the launch came from the
		// welcome screen.
		if (exitOnDestroy && fromClass != null && fromClass.equals("welcome_activity")) //欢迎界面 正确启动
		{
			System.exit(0);

		}
	}

	/**
	 * Inflates a tab_indicator with the label in the unselected color color_text_42. The label
	 * string is also the tag that onTabChanged compares with the same resources.
	 */
	private void addTab(String tag, Intent intent)
	{
		TabHost.TabSpec tabspec = tabHost.newTabSpec(tag);
		LayoutInflater flater = LayoutInflater.from(this);
		View view = flater.inflate(ResourceUtil.getLayoutId(this, "tab_indicator"), null);
		TextView textView = (TextView) view.findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
		textView.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_42")));
		textView.setText(tag);
		tabspec.setIndicator(view).setContent(intent);
		tabHost.addTab(tabspec);
	}

	/**
	 * Every resource tab opens LSNetStateActivity; only the comResourceType extra and the label
	 * key differ.
	 */
	private void addResourceTab(String mode, String key)
	{
		Intent i = new Intent(this, LSNetStateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("comResourceType", mode);
		i.putExtras(bundle);
		addTab(getResources().getString(ResourceUtil.getStringId(this, key)), i);
	}

	@Override
	public void onTabChanged(String tab)
	{
		tabHost.setCurrentTabByTag(tab);
		TabHost tabHost = this.tabHost;
		// Restyles every indicator: the current tab gets color_text_2 at size 20 and the rest get
		// color_text_42 at size 18. For example, with three tabs and tab 1 current, tabs 0 and 2
		// drop to 18.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
		{
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(ResourceUtil.getId(this, "tab_indicator_text"));
			if (tabHost.getCurrentTab() == i)
			{
				//选中项字体大小及高亮
				tv.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_2")));
				tv.setTextSize(20);
			} else
			{
				//非选中项字体背景普通态
				tv.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_text_42")));
				tv.setTextSize(18);
			}
		}

		// The tag is matched against the label strings to choose the click event; a tag that
		// matches none logs nothing.
		if (tab.equals(getResources().getString(ResourceUtil.getStringId(this, "main_tab_my_wallpaper"))))
		{
			String modulelocal = getResources().getString(ResourceUtil.getStringId(this, "module_click_local"));
			DataCollector.getInstance(this).logEvent(contentModule, mainViewModule, modulelocal);

		} else if (tab.equals(getResources().getString(ResourceUtil.getStringId(this, "main_tab_net_wallpeper"))))
		{
			String getmainview = getResources().getString(ResourceUtil.getStringId(this, "module_click_main"));
			DataCollector.getInstance(this).logEvent(contentModule, mainViewModule, getmainview);
		} else if (tab.equals(getResources().getString(ResourceUtil.getStringId(this, "main_tab_new_wallpaper"))))
		{
			String module_click_new = getResources().getString(ResourceUtil.getStringId(this, "module_click_new"));
			DataCollector.getInstance(this).logEvent(contentModule, mainViewModule, module_click_new);
		}
	}

	// 注册更新的广播接收器
	private BroadcastReceiver updateReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("screen_no_update"))
			{
				if (!paused)
				{
					// isauto defaults to true when absent, so this toast appears only for an
					// explicit false.
					boolean isAuto = intent.getBooleanExtra("isauto", true);
					if (!isAuto)
					{
						Toast.makeText(context, getResources().getString(ResourceUtil.getStringId(context, "about_update_is_new")), Toast.LENGTH_SHORT).show();
					}
				}
			} else if (action.equals("screen_check_uodate_fail"))
			{
				if (!paused)
				{
					boolean isAuto = intent.getBooleanExtra("isauto", true);
					if (!isAuto)
					{
						Toast.makeText(context, getResources().getString(ResourceUtil.getStringId(context, "about_update_fail")), Toast.LENGTH_LONG).show();
					}
				}
			} else if (action.equals("screen_has_update"))
			{
				// Needs an "id" extra, which becomes the dialog text. The statistics key is "show"
				// in the publish build, otherwise "auto_show" or "user_show". Here isauto defaults
				// to false.
				if (!paused && intent.getExtras() != null)
				{
					if (intent.getExtras().getString("id") != null)
					{
						String module = context.getString(ResourceUtil.getStringId(context, "module_updata_statistics"));
						boolean is_publish_version = context.getPackageName().equals("com.fentalix.screensaver.publish");
						boolean isauto = intent.getBooleanExtra("isauto", false);
						String key = is_publish_version ? "show" : ((isauto ? "auto" : "user") + "_show");
						DataCollector.getInstance(context).logEvent(module, "version", key);

						String updateTitle = "版本更新";
						String cancelText = "取消";
						String okText = "更新";

						UpdateClickDialog dialog = new UpdateClickDialog(MainActivity.this, MainActivity.this, updateTitle, intent.getExtras().getString("id"), cancelText, okText, true, intent, is_publish_version, isauto ? "auto" : "user", context, module);
						updateDialog = dialog;
						updateDialog.show();
					}
				}

			} else if ("screen_update_progress".equals(action))
			{

				// Acts only after initNotification has run. The value extra gets a percent sign,
				// so "42" shows as "42%". Re-posting under id 0 replaces the existing
				// notification.
				if (intent.getExtras() != null && notification != null)
				{
					notification.contentView.setTextViewText(ResourceUtil.getId(context, "nofification_text_download"), intent.getExtras().getString("value") + "%");
					notificationManager.notify(0, notification);
				}
			} else if ("screen_download_end".equals(action))
			{
				notificationManager.cancel(0);
			} else if ("screen_update_download_err".equals(action))
			{
				// Besides removing the progress notification, a download error is reported to
				// ContentManager.
				notificationManager.cancel(0);
				ContentManager.getInstance(context).onDownloadFailed();
			}

		}
	};

	/**
	 * Posts notification id 0, the same id the receiver updates and cancels, using a custom layout
	 * that starts at "0%". FLAG_INSISTENT repeats its sound until the notification is cancelled or
	 * the notification window is opened.
	 */
	public void initNotification()
	{
		// 定义Notification的各种属性
		int icon = ResourceUtil.getDrawableId(this, "icon"); // 通知图标
		CharSequence tickerText = "开始下载"; // 状态栏显示的通知文本提示
		long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示

		notification = new Notification(icon, tickerText, when);

		notification.flags = Notification.FLAG_INSISTENT;

		notification.contentView = new RemoteViews(getApplication().getPackageName(), ResourceUtil.getLayoutId(this, "layout_notification"));
		notification.contentView.setTextViewText(ResourceUtil.getId(this, "nofification_text_download"), "0%");

		Intent notificationIntent = new Intent("");
		// 设置PendingIntent
		notification.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		//把Notification传递给NotificationManager
		notificationManager.notify(0, notification);
	}

	/**
	 * Back closes an open panel. Otherwise, a welcome-screen launch shows the exit dialog and any
	 * other launch finishes. Menu toggles the panel. Returning true consumes every key, including
	 * unhandled ones.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (panelOpen)
				{
					panelManager.toggle();
				} else
				{
					if (fromClass != null && fromClass.equals("welcome_activity")) //欢迎界面 正确启动
					{
						EntranceItemView entryView = null;
						// Each Back press moves to the next entry of group "30". entryIndex starts
						// at -1, is raised to 0 and then incremented, and wraps to 0 past the end.
						// With 3 entries, successive presses show 1, 2, 0, 1.
						List<Entry> entries = EntryManager.getInstance(this).getEntries("30", -1);
						if (entries != null && entries.size() > 0)
						{
							if (entryIndex < 0) entryIndex = 0;
							entryIndex++;
							if (entryIndex >= entries.size()) entryIndex = 0;
							entryView = new EntranceItemView(this, entries.get(entryIndex), "mobi_h_entrance_item_gg_pop");
						}

						String backAppUrl = "http://203.0.113.10/shareApk.html?source=weibo";

						// The dialog gets no entry view when there are no entries or the view
						// reports toolMissing.
						adController.show(this, entryView == null || entryView.toolMissing ? null : entryView.takeView(), backAppUrl);
					} else
					{
						finish();
					}
				}
				break;
			case KeyEvent.KEYCODE_MENU:

				panelManager.toggle();

				break;
			default:
				break;
		}

		return true;
	}

	/**
	 * Created in onCreate; toggled by Back, Menu, the menu button and onPrepareOptionsMenu.
	 */
	private PanelSlideState panelManager;

	@Override
	public void onPanelOpened(PanelSlideState panel)
	{
		panelOpen = true;
		hideMenu.refresh();
	}

	@Override
	public void onPanelClosed(PanelSlideState panel)
	{
		panelOpen = false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Runs each time the system prepares the options menu, so that request also toggles the
		// panel.
		panelManager.toggle();

		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		TCAgent.onPause(this);
		paused = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);
		settingsView.refresh();

		paused = false;
        // The "model" notify item decides the banner's visibility on every resume and supplies its
        // message and image.
        NotifyItem notice=NotifyManager.getInstance(MainActivity.this).getItem("model");
        if(notice!=null) {
            modelAdaptionView.setVisibility(View.VISIBLE);
            ((TextView) modelAdaptionView.findViewById(ResourceUtil.getId(MainActivity.this, "notify_text_message"))).setText(notice.getMessage());
            ((ImageView) modelAdaptionView.findViewById(ResourceUtil.getId(MainActivity.this, "notify_image"))).setImageResource(notice.getResourceId());
        }else modelAdaptionView.setVisibility(View.GONE);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// ContentManager2 writes its state before the superclass saves the view state; onCreate
		// reads it back.
		ContentManager2.getInstance(this).saveBundle(outState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Index of the last entry shown by Back; -1 until the first press.
	 */
	private int entryIndex = -1;

	@Override
	public void onClick(View view)
	{
		if (view == menuButton)
		{
			panelManager.toggle();
			String openMenu = getResources().getString(ResourceUtil.getStringId(this, "module_click_menu"));
			DataCollector.getInstance(this).logEvent(contentModule, mainViewModule, openMenu);
		} else if (view == settingsView)
		{
			startActivity(new Intent(this, SettingsActivity.class));
			String module_click_set = getResources().getString(ResourceUtil.getStringId(this, "module_click_set"));
			DataCollector.getInstance(this).logEvent(contentModule, mainViewModule, module_click_set);
		} else if (view == searchButton)
        {
            startActivity(new Intent(this,SearchResourceActivity.class));
            String moduleSearch = getResources().getString(ResourceUtil.getStringId(this, "module_click_search"));
            DataCollector.getInstance(this).logEvent(contentModule, mainViewModule, moduleSearch);
        }else if(view==modelAdaptionView)
        {
            // A tap on the banner forwards the click to NotifyManager and removes the item.
            // performClick on the close icon then runs the close branch, which hides the banner.
            if(NotifyManager.getInstance(MainActivity.this).getItem("model")!=null)
            {
                NotifyManager.getInstance(MainActivity.this).onNotifyClicked(MainActivity.this, "model", null);
                NotifyManager.getInstance(MainActivity.this).removeItem("model");
            }
            closeImage.performClick();
        } else if(view==closeImage)
        {
            // Closing removes the item only if it still exists, then always hides the banner.
            if(NotifyManager.getInstance(MainActivity.this).getItem("model")!=null)
            {
                NotifyManager.getInstance(MainActivity.this).removeItem("model");
            }
            modelAdaptionView.setVisibility(View.GONE);
        }
	}

}
