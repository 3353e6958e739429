/*
 * Base class for each ad provider wrapper that DaEngine drives. Subclasses implement the display
 * hooks (offer wall, push, pop ad, banner, own list, quit view) and point refresh. This class
 * holds the shared state: type, ids, listeners, points and fetch status. The constructor reads the
 * provider's pid and id from stored strings keyed by the ad type. Every point change goes through
 * setPoints, which notifies the registered PointChangeListener.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;

/**
 * 广告商包装工具基类，供业务代码使用
 */
public abstract class AdPlatform {
	private String adType;
	private GettingStatus status = GettingStatus.NEVER_GOT;// 初始化为未获取状态
	private String pid;
	private String adId;
	private int points; // 点数
	private AdStatusListener listener;
	private PointChangeListener callback;
	private Context context;

	/**
	 * @param context
	 *            上下文对象
	 * @param adType
	 *            广告商类型标识
	 */
	public AdPlatform(Context context, String adType) {
		// Keeps the application context rather than the caller's; a null context throws
		// NullPointerException here.
		this.context = context.getApplicationContext();
		this.adType = adType;
		// For adType "abc" the keys read are "abc_PID" and "abc_ID".
		pid = ConvertUtils.readString(this.context, adType
				+ "_PID");
		adId = ConvertUtils.readString(this.context, adType
				+ "_ID");
	}
	
	public final void setGettingStatus(GettingStatus status) {
		this.status = status;
	}

	protected final GettingStatus getGettingStatus() {
		return status;
	}

	protected final String getPid() {
		return pid;
	}

	protected final String getAdId() {
		return adId;
	}

	protected final String getAdType() {
		return adType;
	}

	public final AdStatusListener getListener() {
		return listener;
	}

	/**
	 * 获取广告商预设的开关状态
	 * 
	 * @return 0为关闭开关，1为打开开关，其他值需要获取开关数据
	 */
	protected int getState() {
		// The base value falls in the "other" case, so DaEngine.initAds fetches switch parameters
		// for any subclass that does not override this.
		return -1;
	}

	/**
	 * 展示积分墙
	 * 
	 * @param context
	 *            上下文对象
	 */
	protected abstract void onShowOffers(Context context);

	/**
	 * 展示推送
	 * 
	 * @param context
	 *            上下文对象
	 */
	protected abstract void onShowPush(Context context);

	/**
	 * 展示popAd
	 * 
	 * @param context
	 *            上下文对象
	 */

	protected abstract void onShowPopAd(Context context);

	protected abstract void onClosePopAd(Context context);

	/**
	 * 显示自家列表
	 * 
	 * @param context
	 *            上下文对象
	 */
	protected abstract void onShowMore(Context context);

	protected final void setCallback(PointChangeListener callback) {
		this.callback = callback;
	}

	protected void setListener(AdStatusListener listener) {
		// A null argument is ignored, so an earlier listener stays registered.
		if (listener != null) {
			this.listener = listener;
		}
	}

	protected void onVisibilityChanged(boolean isVisible) {

	}

	/**
	 * 展示条幅
	 * 
	 * @param context
	 *            上下文对象
	 */
	protected abstract void showBanner(Context context, LinearLayout layout);

	/**
	 * 获取退出弹窗包装器
	 * 
	 * @param context
	 *            上下文对象
	 * @return 包装对象
	 */
	protected abstract ViewHolder getQuitAdView(Context context);

	/**
	 * 扣除游戏币
	 * 
	 * @param pointNumber
	 *            扣除的游戏币数量
	 */
	protected void deductPoints(int pointNumber) {
		// With 10 points, deducting 4 stores 6 through setPoints, which also fires the change
		// callback.
		int origin = points - pointNumber;
		setPoints(origin);
	}

	/**
	 * 更新游戏币数量
	 */
	public final void setPoints(int point) {
		this.points = point;
		if (callback != null) {
			callback.onPointChanged();
		}
	}

	protected abstract void refreshPoints(Context context);

	/**
	 * 判断是否可以执行任务
	 */
	protected boolean isAvailable() {
		return false;
	}

	protected final int getPoints2() {
		return points;
	}

	protected final Context getContext() {
		return context;
	}

	/**
	 * 此方法会被此类在被替换时自动调用
	 * 
	 * 一般用于要释放非广告商接口对象资源的情况，一般情况下不需要重写此方法
	 */
	protected void release() {
		// After this, getContext returns null for the rest of this object's life.
		context = null;
	}

}
