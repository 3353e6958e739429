package com.fentalix.entrance.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ad.entrance.AdInfo;
import ad.entrance.EntranceAd;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.MultiFunDownload;
import com.fentalix.tool.ResourceUtil;

/**
 * 广告详情页（由EntryMatcherMyAds启动，extra: ad_id, entry_id）
 * 读取广告资料后显示应用介绍，并可下载安装该应用
 */
public class DaDetailsActivity extends Activity {
	Context context;
	AdInfo adInfo;
	TextView actionView;
	Handler handler;
	String moduleName;
	AdView contentView;
	MultiFunDownload downloader;
	View progressView;
	/** 体验模式 */
	boolean trialMode;
	/** 大文件(>10MB)，体验模式下也可暂停 */
	boolean locked;
	boolean ready;
	private SharedPreferences prefs;

	/**
	 * 网络异常时提示去打开网络设置
	 */
	static void access$2400(DaDetailsActivity activity, Context context) {
		String message = context.getResources().getString(ResourceUtil.getStringId(context, "content_web_is_closed"));
		String settingsText = context.getResources().getString(ResourceUtil.getStringId(context, "content_web_settings"));
		String cancelText = context.getResources().getString(ResourceUtil.getStringId(context, "content_web_canel"));
		new WirelessSettingsDialog(activity, context, "网络异常", message, settingsText, cancelText).show();
	}

	/**
	 * 统计项只记录一次：key第一次出现时返回true
	 */
	static boolean access$3600(DaDetailsActivity activity, Context context, String key) {
		if (activity.prefs == null) {
			activity.prefs = context.getSharedPreferences("data_collect", 0);
		}
		if (activity.prefs.getBoolean(key, false)) {
			return false;
		}
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean(key, true);
		editor.commit();
		return true;
	}

	/**
	 * 绑定广告：下载任务、下载按钮和关闭按钮
	 */
	void bindAd(AdInfo info) {
		downloader = DownloadManager.getInstance(context).getTask(info.getDownloadUrl());
		downloader.setListener(new DownloadCallback(this));
		String size = info.getSize();
		String[] array = size.split("MB");
		locked = Float.parseFloat(array[0]) > 10;
		View view = contentView.getView();
		progressView = view.findViewById(ResourceUtil.getId(context, "ad_progressbar"));
		view.findViewById(ResourceUtil.getId(context, "ad_bottom")).setOnClickListener(new DownloadClickListener(this));
		view.findViewById(ResourceUtil.getId(context, "das_dialog_close")).setOnClickListener(new FinishClickListener(this));
		if (downloader.isReady()) {
			actionView.setText("点击启动");
		} else if (trialMode) {
			actionView.setText("开始体验>>");
		} else {
			actionView.setText("开始下载>>");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new DetailsHandler(this);
		moduleName = getString(ResourceUtil.getStringId(this, "module_ggtj"));
		trialMode = ConvertUtils.getMode(this) == 2;
		LinearLayout container = new LinearLayout(this);
		container.setGravity(Gravity.CENTER);
		container.addView(new ProgressBar(this));
		setContentView(container);
		ready = true;
		String adId = getIntent().getStringExtra("ad_id");
		if (access$3600(this, this, "copen" + adId)) {
			DataCollector.getInstance(this).record(moduleName, adId, "copen");
		}
		new EntranceAd(this).requestAdInfo(adId, new DetailsResultCallback(this));
	}

	@Override
	protected void onDestroy() {
		ready = false;
		if (contentView != null) {
			contentView.release();
		}
		super.onDestroy();
	}
}
