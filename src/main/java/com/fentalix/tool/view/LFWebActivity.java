/*
 * In-app browser screen that loads the "showUri" extra in a WebView and offers back, forward,
 * refresh, share and close actions. Intent extras shape the screen: "title" shows or hides the top
 * bar, "goToText" fills the bottom bar or collapses it, and "goToClass" together with "goToText"
 * makes the Back key open that class instead of simply leaving. The other behaviour is carried by
 * listener and client classes that receive this activity. showDownloadConfirm and openApp are
 * static and take the activity explicitly.
 */
package com.fentalix.tool.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.tool.ResourceUtil;

import java.util.Iterator;

/**
 * 内置网页界面
 */
public class LFWebActivity extends Activity implements View.OnClickListener {
	WebView webView;// 内置浏览器
	ProgressBar progressBar;
	Button backButton;// 点击返回按键
	Button forwardButton;// 点击前进按键
	private Button refreshButton;// 点击刷新按键
	private ImageView shareButton;// 点击分享按键
	Context context;
	/**
	 * True only when both "goToText" and "goToClass" extras are present; read by onBackPressed.
	 */
	boolean hasGoToClass = false;// 是否是跳转界面
	/**
	 * 跳转界面
	 */
	String goToClass;
	/**
	 * 跳转应用
	 */
	String goToApp;
	boolean titleEmpty = false;
	/**
	 * Raw URL from the intent; DownloadManager.resolveUrl maps it before loading.
	 */
	String showUri;// Url地址

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "mobi_h_webview"));// 布局
		context = this;
		webView = (WebView) findViewById(ResourceUtil.getId(this, "strategy_activity_webview"));
		shareButton = (ImageView) findViewById(ResourceUtil.getId(context, "strategy_activity_share"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getId(context, "web_progressbar"));
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应屏幕
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebViewClient(new LfWebViewClient(this));// 设置打开新页面在当前webView内部打开
		webView.setWebChromeClient(new LfWebChromeClient(this));// 进度显示
		findViewById(ResourceUtil.getId(context, "ad_bottom")).setOnClickListener(new LfWebCloseListener(this));
		backButton = (Button) findViewById(ResourceUtil.getId(this, "strategy_activity_btn_back"));
		forwardButton = (Button) findViewById(ResourceUtil.getId(this, "strategy_activity_btn_forward"));
		refreshButton = (Button) findViewById(ResourceUtil.getId(this, "strategy_activity_btn_refreash"));
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		shareButton.setOnClickListener(new LfWebShareListener(this));
		// The bottom toolbar is hidden on every launch.
		findViewById(ResourceUtil.getId(context, "strategy_activity_bottom")).setVisibility(View.GONE);
		findViewById(ResourceUtil.getId(context, "strategy_activity_top")).findViewById(ResourceUtil.getId(context, "strategy_activity_close")).setOnClickListener(new LfWebBackListener(this));
		String title = getIntent().getStringExtra("title");
		// A null title hides the whole top bar, an empty title keeps the bar with blank text and
		// sets titleEmpty, and any other title is shown as given.
		if (title == null) {
			findViewById(ResourceUtil.getId(context, "strategy_activity_top")).setVisibility(View.GONE);
		} else {
			if (title.equals("")) {
				titleEmpty = true;
				((TextView) findViewById(ResourceUtil.getId(context, "strategy_activity_title"))).setText("");
			} else {
				((TextView) findViewById(ResourceUtil.getId(context, "strategy_activity_title"))).setText(title);// 否则显示传过来的title
			}
		}
		String goText = getIntent().getStringExtra("goToText");
		goToClass = getIntent().getStringExtra("goToClass");
		goToApp = getIntent().getStringExtra("goToApp");
		showUri = getIntent().getStringExtra("showUri");
		// "goToClass" without "goToText" leaves hasGoToClass false, so the Back key then behaves
		// normally.
		if (goText != null) {
			if (goToClass != null) {
				hasGoToClass = true;
			}
			((TextView) findViewById(ResourceUtil.getId(context, "web_bottom_text"))).setText(goText);
		} else {
			// Height 0 collapses the bottom bar while it stays in the layout.
			findViewById(ResourceUtil.getId(context, "ad_bottom")).getLayoutParams().height = 0;
		}
		webView.loadUrl(DownloadManager.resolveUrl(showUri));// 加载Url（设置了服务器时换成它）
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setDownloadListener(new LfWebDownloadListener(this));// 监听是否开始下载
		super.onCreate(savedInstanceState);
	}

	final void openClass(String className) {// 打开指定界面
		try {
			// The class is loaded by name at run time, and this activity's extras are copied onto
			// the new intent. An unknown name is printed and ignored, and nothing opens.
			Class<?> c = Class.forName(className);// 得到这个类对象
			Intent intent = new Intent(context, c);
			intent.putExtras(getIntent().getExtras());// 赋值intent
			startActivity(intent);// 打开该界面
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 下载前弹出确认对话框
	static void showDownloadConfirm(LFWebActivity activity, Context context, String url) {
		// The positive button hands the URL to LfWebDownloadConfirmListener, and the negative
		// button goes to LfWebDismissListener.
		Dialog dialog = new AlertDialog.Builder(context).setTitle("确认下载？")
				.setMessage("所需流量较大，建议wifi下下载，确定下载吗？")
				.setIcon(ResourceUtil.getDrawableId(context, "icon"))
				.setPositiveButton("确定", new LfWebDownloadConfirmListener(activity, url))
				.setNegativeButton("取消", new LfWebDismissListener(activity)).create();
		// A fresh LayoutParams with y set to -60 is applied to the dialog window before it is
		// shown.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.y = -60;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	// 启动指定包名应用的启动界面
	static void openApp(LFWebActivity activity, String packageName) {
		PackageInfo packageInfo;
		try {
			// A package that is not installed leaves packageInfo null and the method returns
			// without starting anything.
			packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		if (packageInfo != null) {
			Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
			launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launcherIntent.setPackage(packageInfo.packageName);
			// Only launcher activities inside that package are queried; the first match is started
			// in a new task, and none means nothing happens.
			Iterator<ResolveInfo> resolved = activity.getPackageManager().queryIntentActivities(launcherIntent, 0).iterator();
			ResolveInfo info = resolved.hasNext() ? resolved.next() : null;
			if (info != null) {
				String activityPackage = info.activityInfo.packageName;
				String activityName = info.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(new ComponentName(activityPackage, activityName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When a target class is set, Back opens it and finishes this screen; otherwise Back keeps
		// its default behaviour.
		if (hasGoToClass) {
			openClass(goToClass);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The three toolbar buttons share this listener and are told apart by reference.
		if (v == backButton) {// 点击返回
			webView.goBack();
		} else if (v == forwardButton) {// 点击前进
			webView.goForward();
		} else if (v == refreshButton) {// 点击刷新
			webView.reload();
		}
	}

	@Override
	protected void onDestroy() {
		System.exit(0);
		super.onDestroy();
	}

}
