/*
 * Abstract activity base that, when created, takes the resource type from the restored instance
 * state if there is one, and otherwise from the launching intent's extras. It then creates a
 * WifiTool bound to a BaseDeskDetailListener for this activity and releases it in onDestroy.
 * Subclasses provide initData.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.WifiTool;
import com.fentalix.screensaver.view.content.view.ToastHelper;

public abstract class BaseDeskDetail extends DAActivity {
	protected boolean detailInit;
	private String resourceType;

	private WifiTool wifiTool;
	protected abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle localBundle = getIntent().getExtras();

		// onSaveInstanceState()保存bundle，如果被曾被系统恢复，将从该onCreate()方法中恢复数据，否则为空
		if (savedInstanceState != null) {
			savedInstanceState.getInt("comResourcePosition");
			this.resourceType = savedInstanceState.getString("comResourceType");
			savedInstanceState.getString("com.from.class");
			savedInstanceState.getBoolean("comfromentrance", false);
			savedInstanceState.getBoolean("load_resource_over", false);
			savedInstanceState.getString("searchValues");
		} else if (localBundle != null) {
			this.resourceType = localBundle.getString("comResourceType");
			localBundle.getInt("comResourcePosition", 0);
			localBundle.getString("com.from.class");
			localBundle.getString("comfromentrance");
			localBundle.getString("searchValues");
			localBundle.getBoolean("load_resource_over", false);
		}

		// Precondition: one of the two bundles must carry comResourceType, because the string is
		// dereferenced here.
		if (resourceType.equals("-2")) {
			getIntent().getExtras()
			.getBoolean("com.spdetail.init", false);
		}

		getWindowManager().getDefaultDisplay().getWidth();
		getWindowManager().getDefaultDisplay().getHeight();

		ConvertUtils.getScreenType(this);

		getSharedPreferences("product_save_xml", 0);

		new DeskDetailExitCallback(this, this);

		getSystemService("notification");

		new ToastHelper();

		wifiTool = new WifiTool(this);
		wifiTool.registerListener(new BaseDeskDetailListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Relies on onCreate having reached the WifiTool setup, since the tool is created there
		// and owned by this activity.
		wifiTool.release();
	}

}
