/*
 * Process-wide singleton that manages ad provider wrappers and gates features behind points.
 * initAds, or init when restoring from a Bundle, builds platforms by reflection from stored type
 * names. It stores them in adPlatforms under "FIRST_DA_TYPE" and "SECOND_DA_TYPE" and sets or
 * fetches switch state through SwitchManager. tryShowTask grants a task, charges points, or defers
 * to a wait dialog whose TaskWaitRunnable calls tryShowTask again. Point changes and use-mode
 * increases are sent as broadcasts, and release tears everything down and clears the singleton.
 */
package com.fentalix.da.wrapper;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.storage.EntryStorage;
import com.fentalix.da.wrapper.activity.DialogHelper;
import com.fentalix.tool.ResourceUtil;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * DA引擎
 */
public final class DaEngine extends DaEngineBase implements PointChangeListener,
		AdStatusListener, AdSwitchListener {
	//业务级Context对象
	Context context;
	/**
	 * Last non-vip task passed to tryShowTask or rebuilt in init; saveState writes it into a
	 * Bundle and init reads it back.
	 */
	private FeatureItem currentTask;
	//展示条幅的开关状态
	boolean ggtSwitchOn;
	/**
	 * Package-visible so InitOverTask can call it once and then set it to null.
	 */
	InitOverListener initListener;
	private BroadcastReceiver connReceiver;
	private static DaEngine instance;
	private Handler handler = new Handler();
	/**
	 * Maps a slot key to an AdPlatform; only the two slot keys are ever put, and reads normally go
	 * through getPlatform.
	 */
	HashMap adPlatforms = new HashMap();

	public static DaEngine getInstance(Context context) {
		// Created lazily on first call; after release() sets instance to null, the next call
		// builds a new engine.
		if (instance == null) {
			instance = new DaEngine(context);
		}
		return instance;
	}
	
	private DaEngine(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 根据标识获取广告商，如果获取结果为null，返回替换平台对象，此对象规避了NullPointerException
	 */
	AdPlatform getPlatform(String key) {
		AdPlatform platform = (AdPlatform) adPlatforms.get(key);
		// A miss creates a new replacement every time and never stores it, so state set on it is
		// not kept.
		return platform == null ? new DaPlatformReplacement(context) : platform;
	}

	/**
	 * 保存使用模式，仅当新模式大于已保存的模式时保存并广播通知
	 * 
	 * @param state
	 *            使用模式
	 */
	private void saveUseMode(int state) {
		boolean changeFlag = false;
		Context context = this.context;
		int savedState = ConvertUtils.readUseMode(context);
		// The mode only moves upward: with 1 saved, saving 3 writes and broadcasts, while saving 1
		// afterwards changes nothing and sends nothing.
		if (state > savedState) {
			SharedPreferences lv = context.getSharedPreferences(
					"ad_use_right", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = lv.edit();
			editor.putInt("use_mode", state);// 保存新的模式
			editor.commit();
			changeFlag = true;
		}
		if (changeFlag) {
			Intent intent = new Intent("com.fentalix.da.wrapper.use_mode_change");
					if (this.context != null) {
				this.context.sendBroadcast(intent);// 广播发送通知
			}
		}
	}
	
	/**
	 * 根据广告商标识创建广告商对象
	 */
	private AdPlatform createPlatform(Context context, String type) {
		AdPlatform platform = null;
		try {
			// "0" means no provider. Any other value names a subpackage whose SubDaPlatform class
			// needs a public Context constructor, so "abc" loads
			// com.fentalix.da.wrapper.abc.SubDaPlatform. Any reflection failure prints a trace and
			// returns null.
			if ("0".equals(type)) {
				platform = null;
			} else {
				String path = "com.fentalix.da.wrapper."
						+ type + ".SubDaPlatform";
				Class clazz = Class.forName(path);
				Constructor constructor = clazz
						.getConstructor(new Class[] { Context.class });
				platform = (AdPlatform) constructor
						.newInstance(new Object[] { context });
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return platform;
	}

	private void dispatchTask(Context context, FeatureItem task,
			FeatureGate callback) {
		AdPlatform platform = getPlatform("FIRST_DA_TYPE");
		// The base class and the replacement both return false from isAvailable, so for them the
		// task always goes to the wait dialog.
		if (platform.isAvailable()) {
			tryShowTask(context, task, callback);
		} else {
			showWaitDialog(context, task, callback);
		}
	}

	private void showWaitDialog(Context context, FeatureItem task,
			FeatureGate callback) {
		final Dialog dialog = DialogHelper.createProgressDialog(context);
		dialog.show();
		Runnable runnable = new TaskWaitRunnable(this,context, task, callback, dialog);
		// After 8000 ms, TaskWaitRunnable checks both fetch statuses, grants or retries the task,
		// and cancels this dialog.
		handler.postDelayed(runnable, 8000L);
	}
	
	/**
	 * 回调初始化结束
	 */
	private void notifyInitOver() {
		// Posted rather than run directly, so the listener runs on the handler's thread after the
		// current call returns.
		handler.post(new InitOverTask(this));
	}

	@Override
	public final void onPointChanged() {
		// Points changed through any platform whose callback is this engine are announced as this
		// broadcast.
		Intent intent = new Intent("com.fentalix.da.wrapper.point_change");
		if (context != null) {
			context.sendBroadcast(intent);
		}
	}

	public final void init(Context mContext, Bundle bundle) {
		// Does nothing once any platform is registered, so restoring from a Bundle never replaces
		// platforms set up by initAds.
		int size = adPlatforms.size();
		if (size > 0) {
			return;
		}
		SwitchManager.getInstance(context).restoreFromBundle(bundle);
		String funkey = bundle.getString("task_fun_key");
		// Task fields are restored only when task_fun_key is present, matching saveState, which
		// writes them only for a non-null currentTask.
		if (funkey != null) {
			currentTask = new FeatureItem();
			currentTask.type = funkey;
			currentTask.subtitle = bundle.getString("task_guide_pics");
			currentTask.imagePath = bundle.getString("task_str_pic");
			currentTask.title = bundle.getString("task_theme");
			currentTask.index = bundle.getInt("task_level");
			currentTask.cost = bundle.getInt("task_mutiple");
			currentTask.granted = bundle.getBoolean("task_excuted");
		}
		String type = ConvertUtils.readString(context, "FIRST_DA_TYPE");
		AdPlatform platform = createPlatform(mContext, type);
		// With no first provider, a replacement fills the slot. Otherwise the traffic switch picks
		// the first provider or the second one. If the second cannot be created, the slot stays
		// empty and getPlatform falls back to a replacement.
		if (platform == null) {
			DaPlatformReplacement replacement = new DaPlatformReplacement(context);
			adPlatforms.put("FIRST_DA_TYPE", replacement);
		} else {
			DeviceInfoHelper.initDeviceInfo(context, platform.getAdId(), platform.getPid());
			if (SwitchManager.getInstance(context).isTrafficSwitchOn()) {
				platform.setCallback(this);
				adPlatforms.put("FIRST_DA_TYPE", platform);
			} else {
				type = ConvertUtils.readString(context, "SECOND_DA_TYPE");
				AdPlatform secondPlatform = createPlatform(mContext, type);
				if (secondPlatform != null) {
					secondPlatform.setCallback(this);
					adPlatforms.put("FIRST_DA_TYPE", secondPlatform);
				}
			}
		}
	}

	public final void showGgtBanner(Context context, LinearLayout layout) {
		// ggtSwitchOn comes from EntryStorage.isOverThreshold in initAds; while it is true the
		// layout is left as it is.
		if (ggtSwitchOn) {
			ConvertUtils.log(this, "ggt开关为关，ggt不显示");
			return;
		}
		// The layout is emptied before the platform adds its banner, so repeated calls do not
		// stack views.
		layout.removeAllViews();
		AdPlatform platform = getPlatform("FIRST_DA_TYPE");
		platform.showBanner(context, layout);
		ConvertUtils.log(this, "ggt开关为开，ggt可以显示");
	}

	public  final void initAds(Context mContext,
			InitOverListener listener) {
		// A null listener keeps any listener set earlier.
		if (listener != null) {
			initListener = listener;
		}
		// Unlike init, the first slot is always filled, with a replacement if creation fails. Both
		// platforms get this engine as status listener and point callback.
		String type = ConvertUtils.readString(context, "FIRST_DA_TYPE");
		AdPlatform platform = createPlatform(mContext, type);
		if (platform == null) {
			platform = new DaPlatformReplacement(context);
		}
		platform.setListener(this);
		platform.setCallback(this);
		adPlatforms.put("FIRST_DA_TYPE", platform);

		String type2 = ConvertUtils.readString(context, "SECOND_DA_TYPE");
		AdPlatform secondPlatform = createPlatform(mContext, type2);
		if (secondPlatform != null) {
			adPlatforms.put("SECOND_DA_TYPE", secondPlatform);
			secondPlatform.setListener(this);
			secondPlatform.setCallback(this);
		}
		SwitchManager.getInstance(context).setListener(this);
		
		// 判断Entry广告是否过门限
		ggtSwitchOn = EntryStorage.isOverThreshold();

		// The first platform's preset state decides the switch. 0 or 1 sets it directly and posts
		// init-over; the replacement gives 0, so the switch turns off. Any other value registers
		// device info and starts a parameter fetch, and init-over is not posted here.
		if (platform.getState() == 0) {
			SwitchManager.getInstance(context).turnOff();
			notifyInitOver();
		} else if (1 == platform.getState()) {
			SwitchManager.getInstance(context).turnOn();
			notifyInitOver();
		} else {
			DeviceInfoHelper.initDeviceInfo(context, platform.getAdId(), platform.getPid());
			SwitchManager.getInstance(context).fetchParams();
		}

		// The connectivity receiver is registered at most once per engine; release unregisters it.
		if (connReceiver == null) {
			connReceiver = new DaEngineConnReceiver(this);
			IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			context.registerReceiver(connReceiver, intentFilter);
		}
	}
	
	public final void showOffers(Context context, FeatureItem task) {
		// The switch is read with the engine's stored context, while the platform shows its offers
		// with the caller's context.
		boolean flag = SwitchManager.getInstance(this.context).isTrafficSwitchOn();
		if (flag) {
			AdPlatform platform = getPlatform("FIRST_DA_TYPE");
			platform.onShowOffers(context);
			ConvertUtils.log(this, "jfq开关为开，jfq可以显示");
		} else {
			ConvertUtils.log(this, "jfq开关为关，jfq不显示");
		}
	}

	public final void saveState(Bundle bundle) {
		SwitchManager.getInstance(context).saveToBundle(bundle);
		if (currentTask != null) {
			bundle.putString("task_fun_key", currentTask.type);
			bundle.putString("task_guide_pics", currentTask.subtitle);
			bundle.putString("task_str_pic", currentTask.imagePath);
			bundle.putString("task_theme", currentTask.title);
			bundle.putInt("task_level", currentTask.index);
			bundle.putInt("task_mutiple", currentTask.cost);
			bundle.putBoolean("task_excuted", currentTask.granted);
		}

	}

	public final void requestTask(FeatureGate callback) {
		// The callback is called only for a saved task that is not yet marked granted and that
		// SwitchManager says is already held; otherwise nothing happens.
		if (currentTask != null && !currentTask.granted
				&& SwitchManager.getInstance(context).hasFeature(currentTask)) {
			callback.markGranted(currentTask);
		}
	}

	public final boolean tryShowTask(Context context, FeatureItem task, FeatureGate callback) {
		// A missing task or callback returns true without granting anything.
		if (task == null || callback == null) {
			return true;
		}
		// vip tasks never replace currentTask, so saveState does not persist them.
		if (!"vip".equals(task.type)) {
			this.currentTask = task;
		}
		AdPlatform platform = getPlatform("FIRST_DA_TYPE");
		// With no real provider, or with one particular provider type, the task is granted without
		// charge.
		if ((platform instanceof DaPlatformReplacement)
				|| platform.getAdType().equals("360OWSIntegralWall")) {
			callback.markGranted(task);
			return true;
		}
		int needPoint;
		// A feature SwitchManager already records as held is granted again without charge.
		if (SwitchManager.getInstance(context).hasFeature(task)) {
			callback.markGranted(task);
			return true;
		}
		if (!ConvertUtils.isNetworkAvailable(context)) {
			DialogHelper.showNetworkErrorDialog(context);
			return false;
		}
		// "HH:mm" strings compare in time order, so "06:59" and "21:31" both enter this branch. It
		// forces the switch on and charges points at once, without checking any fetch status.
		String time = new SimpleDateFormat("HH:mm").format(new Date());
		if (time != null) {
			int d1 = time.compareTo("07:00");
			int d2 = time.compareTo("21:30");
			if (d1 < 0 || d2 > 0) {
				SwitchManager.getInstance(context).turnOn();
				// A cost of 30 against 20 points refuses the task and raises use mode to 1. A cost
				// of 20 against 30 points leaves 10, records the grant and raises use mode to 3.
				needPoint = SwitchManager.getInstance(context).getPointCost(task);
				if (needPoint > ((AdPlatform) adPlatforms.get("FIRST_DA_TYPE"))
						.getPoints2()) {
					FeatureGate.showPointNotEnough(context);
					saveUseMode(1);
					return false;
				} else// 扣除点数
				{
					ConvertUtils.log(this, "拥有point："	+ ((AdPlatform) adPlatforms.get("FIRST_DA_TYPE")).getPoints2() + "，要花point：" + needPoint);
					int deduction = SwitchManager.getInstance(context).getPointCost(task);
					((AdPlatform) adPlatforms.get("FIRST_DA_TYPE")).deductPoints(deduction);
					SwitchManager.getInstance(context).markFeatureGranted(task);
					callback.markGranted(task);

					saveUseMode(3);
					return true;
				}
			}
		}

		// Outside that time window, the platform's fetch status is checked before SwitchManager's.
		// A failed platform fetch grants the task free; an unfinished or never-started fetch shows
		// the wait dialog.
		if (((AdPlatform) adPlatforms.get("FIRST_DA_TYPE"))
				.getGettingStatus() == GettingStatus.GET_FAILED) {
			ConvertUtils.log(this, "获取da数据失败，请检查软件串号和渠道号");
			callback.markGranted(task);
			return true;
		}
		if (((AdPlatform) adPlatforms.get("FIRST_DA_TYPE"))
				.getGettingStatus() == GettingStatus.GETTING) {
			ConvertUtils.log(this, "da数据正在获取");
			showWaitDialog(context, task, callback);
			return false;
		}
		if (((AdPlatform) adPlatforms.get("FIRST_DA_TYPE"))
				.getGettingStatus() == GettingStatus.NEVER_GOT) {
			((AdPlatform) adPlatforms.get("FIRST_DA_TYPE")).setListener(this);
			showWaitDialog(context, task, callback);
			return false;
		}

		// A failed switch fetch returns true, but dispatchTask still chooses between an immediate
		// retry and the wait dialog.
		if (SwitchManager.getInstance(context).getStatus() == GettingStatus.GET_FAILED) {
			ConvertUtils.log(this, "获取da开关数据失败，请检查服务器");
			dispatchTask(context, task, callback);
			return true;
		}
		
		if (SwitchManager.getInstance(context).getStatus() == GettingStatus.GETTING) {
			ConvertUtils.log(this, "da开关数据尚在获取");
			dispatchTask(context, task, callback);
			return false;
		}
		
		if (SwitchManager.getInstance(context).getStatus() == GettingStatus.NEVER_GOT) {
			// A switch that was never fetched starts its fetch before the task is deferred.
			SwitchManager.getInstance(context).fetchParams();
			dispatchTask(context, task, callback);
			return false;
		}
		
		// When SwitchManager.isBlockedByLimit is true, the task is granted with no charge and no
		// use-mode change.
		if (SwitchManager.getInstance(context).isBlockedByLimit(task)) {
			callback.markGranted(task);
			return true;
		}

		{
			needPoint = SwitchManager.getInstance(context).getPointCost(task);
			if (needPoint > ((AdPlatform) adPlatforms.get("FIRST_DA_TYPE"))
					.getPoints2()) {
				FeatureGate.showPointNotEnough(context);
				saveUseMode(1);
				return false;
			} else {// 扣除点数
				ConvertUtils.log(this, "拥有point："
						+ ((AdPlatform) adPlatforms.get("FIRST_DA_TYPE"))
								.getPoints2() + "，要花point：" + needPoint);
				int deduction = SwitchManager.getInstance(context)
						.getPointCost(task);
				// A zero cost skips deduction, so no point-change broadcast fires; the pay record,
				// grant and use mode 3 still happen.
				if (deduction != 0) {
					((AdPlatform) adPlatforms.get("FIRST_DA_TYPE"))
							.deductPoints(deduction);
				}
				// Logs a pay event with DataCollector, using the module_pay string resource looked
				// up by name.
				DataCollector
						.getInstance(context)
						.record(context.getResources().getString(
								ResourceUtil.getResId(context, "module_pay")),
								"payProgress",
								"once_pay_point");
				SwitchManager.getInstance(context).markFeatureGranted(task);
				callback.markGranted(task);
				saveUseMode(3);
				return true;
			}
		}
	}

	public final boolean showOwnList(Context context, String key) {
		boolean result = true;
		boolean flag = SwitchManager.getInstance(this.context).isTrafficSwitchOn();
		if (flag) {
			// Builds a new platform for the given key on every call instead of using the stored
			// ones. The result is false only when the switch is on and creation fails, for example
			// with key "0".
			AdPlatform platform = createPlatform(context, key);
			if (platform == null) {
				result = false;
			} else {
				platform.onShowMore(context);
			}
			ConvertUtils.log(this, "自家列表开关为开，自家列表可以显示");
		} else {
			ConvertUtils.log(this, "自家列表开关为关，自家列表不显示");
		}
		return result;
	}

	@Override
	public final void onSwitched() {
		// With a second platform present, switch off moves it into the first slot, releases the
		// old first platform and turns the switch on; switch on drops the second platform. In
		// every case init-over is posted.
		AdPlatform secondPlatform = (AdPlatform) adPlatforms
				.get("SECOND_DA_TYPE");
		if (secondPlatform != null) {
			if (!SwitchManager.getInstance(context).isTrafficSwitchOn()) {
				getPlatform("FIRST_DA_TYPE").release();
				adPlatforms.remove("FIRST_DA_TYPE");
				adPlatforms.put("FIRST_DA_TYPE", secondPlatform);
				adPlatforms.remove("SECOND_DA_TYPE");
				SwitchManager.getInstance(context).turnOn();
			} else if (SwitchManager.getInstance(context).isTrafficSwitchOn()) {
				secondPlatform.release();
				adPlatforms.remove("SECOND_DA_TYPE");
			}
		}

		notifyInitOver();
	}

	public final void showMoreList(Context context) {
		boolean flag = SwitchManager.getInstance(this.context).isTrafficSwitchOn();
		if (flag) {
			getPlatform("FIRST_DA_TYPE").onShowMore(context);
			ConvertUtils.log(this, "自家列表开关为开，自家列表可以显示");
		} else {
			ConvertUtils.log(this, "自家列表开关为关，自家列表不显示");
		}
	}

	public final View getQuitView(Context context) {
		ViewHolder holder = getPlatform("FIRST_DA_TYPE").getQuitAdView(
				context);
		// Guards against a subclass returning no holder; the replacement returns an empty
		// ViewHolder.
		return holder == null ? null : holder.getView();
	}

	public final void release() {
		// The receiver is unregistered while context is still set, and errors such as an
		// unregistered receiver are ignored. Every platform is then released and the map emptied,
		// and clearing instance lets getInstance build a new engine.
		EntryManager.getInstance(context).release();

		try {
			context.unregisterReceiver(connReceiver);
		} catch (Exception ex) {
		}

		context = null;
		
		for (Map.Entry entry : (Set<Map.Entry>) adPlatforms.entrySet()) {
			((AdPlatform) entry.getValue()).release();
		}
		adPlatforms.clear();
		
		instance = null;
		initListener = null;
	}

	public final int getPoints() {
		// Returns 0 from a new replacement when the first slot is empty.
		return getPlatform("FIRST_DA_TYPE").getPoints2();
	}

	public final void showPopAd(Context context) {
		if (!ggtSwitchOn && SwitchManager.getInstance(this.context).isTrafficSwitchOn()) {
			getPlatform("FIRST_DA_TYPE").onShowPopAd(context);
			ConvertUtils.log(this, "ggt开关为开，pop可以显示");
		} else {
			ConvertUtils.log(this, "ggt开关为关，pop不显示");
		}
	}

	public final FeatureItem getCurrentTask() {
		return currentTask;
	}

	public final void refreshPoints2(Context context) {
		getPlatform("FIRST_DA_TYPE").refreshPoints(context);
	}

	public final int getUseMode() {
		// The stored mode is whatever saveUseMode last raised it to: 1 after a refused charge, 3
		// after a successful one.
		return ConvertUtils.readUseMode(context);
	}

	public final boolean isModeOne() {
		return 1 == ConvertUtils.readUseMode(context);
	}

	public final boolean isAvailable() {
		// Unlike AdPlatform.isAvailable, this reports network state through ConvertUtils, not
		// provider readiness.
		return ConvertUtils.isOnline(context);
	}

	public final boolean isModeThree() {
		return 3 == ConvertUtils.readUseMode(context);
	}
}
