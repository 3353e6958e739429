/*
 * Abstract activity base for resource detail screens. onCreate fills the shared protected fields
 * (type, position, source class, entrance flag, search keyword, load state) from restored state or
 * from intent extras. Subclasses read them through getResourceList, which picks a ContentManager
 * query from resourceType, specialInit and fromEntrance. The base also holds the notification
 * manager, preferences, dialog and toast helpers, and showDownloadNotification and
 * showHardRemindDialog depend on these, so both helpers must run after onCreate. A WifiTool is
 * registered on create and released on destroy.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.WifiTool;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.view.ExitDialog;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public abstract class BaseDetail extends DAActivity {
	protected int screenHeight;
	protected ExitDialog detailView;
	protected ToastHelper floatingView;
	protected boolean dataReady = false;
	protected int resourcePosition;
	protected String resourceType;
	protected String fromClass;
	protected boolean specialInit;
	protected NotificationManager notificationManager = null;
	protected Notification downloadNotification;
	protected boolean isLargeScreen = false;
	protected String searchKeyword = null;
	protected boolean fromEntrance = false;
	protected boolean resourceLoadOver = false;
	protected SharedPreferences productPrefs;

	private WifiTool wifiTool;

	protected abstract void initData();

	protected abstract void onLoadResult(boolean paramBoolean);


	/**
	 * Query choice, traced: type "-2" with specialInit gives the downloaded list for "-6"; type
	 * "-2" without it gives the downloaded list for "-2"; any other type gives findResourceList
	 * when fromEntrance is set, and the downloaded list for that type otherwise.
	 */
	protected final List getResourceList() {
		ContentManager localContentManager2;
		if (this.resourceType.equals("-2")) {
			if (specialInit) {
				localContentManager2 = ContentManager.getInstance(this);
				return localContentManager2.getDownloadedList("-6");
			}

			localContentManager2 = ContentManager.getInstance(this);
			return localContentManager2.getDownloadedList(this.resourceType);

		}

		if (this.fromEntrance) {
			localContentManager2 = ContentManager.getInstance(this);
			return localContentManager2.findResourceList(this.resourceType);

		}

		localContentManager2 = ContentManager.getInstance(this);
		return localContentManager2.getDownloadedList(this.resourceType);

	}

	/**
	 * Posts a download notification with id 0, so a later call replaces the earlier one. Its
	 * custom layout starts at "0%", and tapping it fires a PendingIntent built from an intent with
	 * an empty action. Requires notificationManager, which is set in onCreate.
	 */
	protected final void showDownloadNotification() {
		int downloadIcon = ResourceUtil.getDrawableId(this, "icon");
		String textTicker = "开始下载";
		String
				textNotification = "0%";
		long notificationTriggerTime = System.currentTimeMillis();
		this.downloadNotification = new Notification(downloadIcon, textTicker,

				notificationTriggerTime);
		this.downloadNotification.flags = 4;
		this.downloadNotification.contentView = new RemoteViews(
				getApplication().getPackageName(), ResourceUtil.getLayoutId(this,

				"layout_notification"));
		this.downloadNotification.contentView.setTextViewText(ResourceUtil
				.getViewId(this, "nofification_text_download"), textNotification);

		Intent test = new Intent();
		test.setAction("");
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, test,
				0);
		this.downloadNotification.contentIntent = contentIntent;

		this.notificationManager.notify(0, this.downloadNotification);
	}

	/**
	 * Loads the title, the message and three button labels by resource name through ResourceUtil,
	 * then hands them to BaseDetailRemindDialog, which shows the dialog.
	 */
	protected final void showHardRemindDialog() {
		Resources r = getResources();
		String title = r.getString(ResourceUtil.getStringId(this,
				"hard_remind_title"));
		String Message = r.getString(ResourceUtil.getStringId(this,
				"hard_remind_message"));
		String btnPositive = r.getString(ResourceUtil.getStringId(this,
				"hard_remind_btn_sure"));
		String btnNegative = r.getString(ResourceUtil.getStringId(this,
				"hard_remind_btn_negative"));
		String btnRemind = r.getString(ResourceUtil.getStringId(this,
				"hard_remind_not_remind"));

		BaseDetailRemindDialog hardRemindDialog = new BaseDetailRemindDialog(
				this, this, title, Message, btnPositive, btnNegative, btnRemind);

		hardRemindDialog.showDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle localBundle = getIntent().getExtras();

		// onSaveInstanceState()保存bundle，如果被曾被系统恢复，将从该onCreate()方法中恢复数据，否则为空
		if (savedInstanceState != null) {
			this.resourcePosition = savedInstanceState
					.getInt("comResourcePosition");
			this.resourceType = savedInstanceState.getString("comResourceType");
			this.fromClass = savedInstanceState.getString("com.from.class");
			this.fromEntrance = savedInstanceState.getBoolean("comfromentrance",
					false);
			this.resourceLoadOver = savedInstanceState.getBoolean(
					"load_resource_over", false);
			this.searchKeyword = savedInstanceState.getString("searchValues");
		} else if (localBundle != null) {
			
			this.resourceType = localBundle.getString("comResourceType");
			this.resourcePosition = localBundle.getInt("comResourcePosition", 0);
			this.fromClass = localBundle.getString("com.from.class");
			String str = localBundle.getString("comfromentrance");
			this.searchKeyword = localBundle.getString("searchValues");
			
			this.resourceLoadOver = localBundle.getBoolean("load_resource_over", false);
					
			// Only the exact string "true" sets fromEntrance; "TRUE", "false" or a missing value
			// all give false.
			if ((str != null) && ("true".equals(str))) {
				this.fromEntrance = true;
			}else {
				this.fromEntrance = false;
			}
			
		} else {
			// With neither bundle, only the position is defaulted to 0 and resourceType stays
			// null, yet the next check dereferences it.
			this.resourcePosition = 0;
		}

		if (this.resourceType.equals("-2")) {

			// Reads from the intent extras even when state was restored, so the launching intent
			// must still carry extras whenever the type is "-2".
			this.specialInit = getIntent().getExtras()
					.getBoolean("com.spdetail.init", false);
		}

		getWindowManager().getDefaultDisplay().getWidth();
		this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// isLargeScreen is true only when ConvertUtils reports screen type 2.
		this.isLargeScreen = ConvertUtils.getScreenType(
				this) == 2;

		this.productPrefs = getSharedPreferences("product_save_xml", 0);

		detailView = new BaseDetailDialogCallback(this, this);

		this.notificationManager = ((NotificationManager) getSystemService("notification"));

		 floatingView = new ToastHelper();

		wifiTool = new WifiTool(this);
		wifiTool.registerListener(new BaseDetailListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		wifiTool.release();
	}

}
