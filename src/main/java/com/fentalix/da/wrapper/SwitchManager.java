/*
 * Holds the parameters that decide whether features cost points and how many, in one process-wide
 * instance. fetchParams enqueues a download with this object as listener; onDownloadOver builds a
 * new SwitchParams from the reply or from a fallback, swaps it in, and calls onLoadDone, which
 * marks the status loaded and fires the one-shot listener. Grant checks read SharedPreferences, so
 * a grant stored by markFeatureGranted outlasts the process. turnOn and turnOff set the parameters
 * locally and mark them loaded.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.entry.EntryCache;
import com.fentalix.controler.tools.entry.EntryXmlParser;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.storage.EntryStorage;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * DA的开关 掌管着DA的可控项
 * 
 */
public final class SwitchManager implements DownloadListener2 {
	// 单例对象
	private static SwitchManager instance;

	// 运行时使用的环境引用
	private Context appContext;
	/**
	 * Stores one boolean per granted feature under type plus index, and "vip0" for all-access.
	 */
	private SharedPreferences prefs;

	// UI回调监听器
	private AdSwitchListener listener;

	// 开关对象
	private SwitchParams params;

	// 联网获取状态的标志位
	private GettingStatus status = GettingStatus.NEVER_GOT;

	// 构造函数
	private SwitchManager(Context context) {
		// The application context is kept so the long-lived instance does not hold on to an
		// activity.
		this.appContext = context.getApplicationContext();
		this.prefs = context.getSharedPreferences("ad_use_right",
				Context.MODE_PRIVATE);
		this.params = new SwitchParams();
	}

	/**
	 * 获得开关管理器的实例对象，永远返回同一个
	 * 
	 * @param context
	 * @return 开关管理器的实例对象
	 */
	public static SwitchManager getInstance(Context context) {
		// Created lazily on the first call; later calls ignore their context and return that first
		// instance.
		if (instance == null) {
			instance = new SwitchManager(context);
		}
		return instance;
	}

	/**
	 * deliver is false from turnOn and turnOff, so those update the status without notifying. The
	 * listener is cleared after it is called, so each registration fires at most once.
	 */
	private void onLoadDone(boolean deliver) {
		status = GettingStatus.HAVE_GOT;
		ConvertUtils.log(this, "da开关刷新");
		ConvertUtils.log(this, "jfq = " + params.offersSwitcher);
		ConvertUtils.log(this, "jfs = " + params.spendPointCount);
		if (this.listener != null && deliver) {
			this.listener.onSwitched();
			this.listener = null;
		}
	}

	/**
	 * 设置开关刷新后的回调监听器，传入null时不做改变
	 * 
	 * @param regist
	 */
	protected void setListener(AdSwitchListener regist) {
		// null is ignored, so this cannot clear a pending listener.
		if (regist != null) {
			listener = regist;
		}
	}

	/**
	 * 总开关是否打开的判定，一个可兼容的逻辑
	 * 
	 * @return 如果打开返回true
	 */
	public boolean isEnabled() {
		return params.enabled;
	}

	/**
	 * 判断功能的最终使用权限，一个因时而变的逻辑
	 * 
	 * @param item 判定的依据项
	 * @return 若获得使用权，返回true
	 */
	public boolean hasFeature(FeatureItem item) {
		// Checked in order: the all-access key, this item's own key, then the local threshold.
		// "vip0" is the key markFeatureGranted writes for an item with type "vip" and index 0,
		// like the activity's vipItem.
		if (this.prefs.getBoolean("vip0", false)) {
			ConvertUtils.log(this, "用户是vip，已经获得了所有使用权");
			return true;
		}

		// The key is type followed by index: type "a" with index 3 gives "a3".
		if (this.prefs.getBoolean(item.type + item.index, false)) {
			ConvertUtils.log(this, "用户已经获取了该功能的使用权限");
			return true;
		}

		// Over the threshold, features are free, and isTrafficSwitchOn reports off.
		if (EntryStorage.isOverThreshold()) {
			ConvertUtils.log(this, "本手机是本地黑名单，可以使用该功能");
			return true;
		}
		return false;
	}

	public boolean isTrafficSwitchOn() {
		if (EntryStorage.isOverThreshold()) {
			return false;
		}
		// Only exactly 1 counts as on; any other value means off.
		return (params.offersSwitcher == 1) ? true : false;
	}

	protected boolean isBlockedByLimit(FeatureItem item) {
		// Any index other than -1 passes outright; for index -1 the check is 0 >= levelLimit,
		// which passes only when levelLimit is 0 or less.
		boolean isFirstRun = item.index != -1 ? true : (item.index + 1 >= params.levelLimit);
		// The switch is checked first, so a closed switch blocks even when the limit passes.
		if (!isTrafficSwitchOn()) {
			ConvertUtils.log(this, "流量交换开关没开");
			return true;
		}
		else if (!isFirstRun) {
			ConvertUtils.log(this, "没有达到关数或者启动次数的限制");
			return true;
		}
		return false;
	}

	/**
	 * 计算功能所需的积分
	 * 
	 * @param item
	 * @return 所需积分，流量交换开关没开时返回-1
	 */
	public int getPointCost(FeatureItem item) {
		if (!isTrafficSwitchOn()) {
			return -1;
		}
		// Example: spendPointCount 2 and item.cost 5 give 10. After turnOff the switch check
		// returns -1 before the -1 count is used.
		return params.spendPointCount * item.cost;
	}

	/**
	 * 将流量交换的功能强制打开，消耗积分  此设置仅在刷新参数之前有用
	 */
	public void turnOn() {
		// One point per cost unit, and the parameters are marked loaded without notifying the
		// listener.
		params.offersSwitcher = 1;
		params.spendPointCount = 1;
		onLoadDone(false);
	}

	/**
	 * 将流量交换的功能强制关闭 此设置仅在刷新参数之前有用
	 */
	public void turnOff() {
		params.offersSwitcher = 0;
		params.spendPointCount = -1;
		onLoadDone(false);
	}

	/**
	 * 标记一个功能已经获取的使用权限，一个耗时的操作！
	 * 
	 * @param item
	 */
	public void markFeatureGranted(FeatureItem item) {
		// commit() writes to disk synchronously, which is why this call is slow; hasFeature reads
		// the same key.
		this.prefs.edit().putBoolean(item.type + item.index, true).commit();
	}

	// 未获取或获取失败时联网获取开关参数，已获取时直接通知监听器
	protected void fetchParams() {
		// GETTING skips a second download while one is pending; HAVE_GOT notifies from the stored
		// params instead.
		if (GettingStatus.NEVER_GOT == status
				|| GettingStatus.GET_FAILED == status) {
			if (!ConvertUtils.isNetworkAvailable(appContext)) {
				ConvertUtils.logError(this, "手机网络没开");
				// The status stays unchanged, so a later call tries again.
				return;
			}

			status = GettingStatus.GETTING;
			DownloadRequest req = new DownloadRequest();
			// onDownloadOver matches this tag and ignores other downloads.
			req.tag = "switcher_params";
			req.forceRefresh = true;
			req.url = EntryCache.parseEntryId(this.appContext, "28").toString();
			ConvertUtils.log(this, "从服务器获取配置参数，网址如下：");
			ConvertUtils.log(this, req.url);
			DownloadManager.getInstance(appContext).enqueue(req, this);
		} else if (GettingStatus.HAVE_GOT == status) {
			onLoadDone(true);
		}
	}

	protected GettingStatus getStatus() {
		return status;
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int progress) {
	}

	@Override
	public void onDownloadOver(int resultCode, DownloadRequest request,
			InputStream content) {
		// Only the request tagged in fetchParams is handled.
		if ("switcher_params".equals(request.tag)) {
			// Code -3 is the only branch that parses the body. Any other code uses a fallback that
			// turns offers on unless the device is over the local threshold.
			if (resultCode == -3) {
				ArrayList<Entry> entries = EntryXmlParser.parseEntries(
						appContext, content, "");
				if (entries != null && entries.size() > 0) {
					Entry entry = entries.get(0);
					entry.getIntent();
					SwitchParams tmp = new SwitchParams();
					// parseInt throws NumberFormatException on a missing or non-numeric extra, and
					// that happens before params is replaced.
					tmp.spendPointCount = Integer.parseInt(entry.getIntent()
							.getStringExtra("Point"));
					tmp.offersSwitcher = entry.getStatus();
					tmp.levelLimit = Integer.parseInt(entry.getIntent()
							.getStringExtra("LevelLimit"));
					// params is swapped only after every field of the new object has been read.
					params = tmp;
					onLoadDone(true);
				} else {
					// Empty reply: offers off, one point each. This is the only branch that sets
					// enabled to true.
					SwitchParams tmp = new SwitchParams();
					tmp.spendPointCount = 1;
					tmp.offersSwitcher = 0;
					tmp.levelLimit = 1;
					tmp.enabled = true;
					params = tmp;
					onLoadDone(true);
				}
			} else {
				SwitchParams tmp = new SwitchParams();
				tmp.spendPointCount = 1;
				tmp.offersSwitcher = EntryStorage.isOverThreshold() ? 0 : 1;
				tmp.levelLimit = 1;
				params = tmp;
				onLoadDone(true);
			}

		}
	}

	/**
	 * 将Switch的状态保存到bundle中
	 * 
	 * @param outState
	 */
	public void saveToBundle(Bundle outState) {
		// The status is saved by its enum name so that valueOf in restoreFromBundle can rebuild
		// it.
		outState.putString("switcher_params_status", status.toString());
		outState.putInt("switcher_params_spend_point_count", params.spendPointCount);
		outState.putInt("switcher_params_offers_switcher", params.offersSwitcher);
		outState.putInt("switcher_params_level_limit", params.levelLimit);
	}

	/**
	 * 从bundle中恢复状态
	 * 
	 * @param savedInstanceState
	 */
	public void restoreFromBundle(Bundle savedInstanceState) {
		// Expects a bundle filled by saveToBundle; valueOf throws if the status key is absent.
		status = GettingStatus.valueOf(savedInstanceState.getString("switcher_params_status"));
		params.spendPointCount = savedInstanceState.getInt("switcher_params_spend_point_count");
		params.offersSwitcher = savedInstanceState.getInt("switcher_params_offers_switcher");
		params.levelLimit = savedInstanceState.getInt("switcher_params_level_limit");
	}

}
