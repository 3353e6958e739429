/*
 * Adapts the AppConnect SDK to AdPlatform: offers, banners, pop and quit ads, spending points and
 * fetching points all go through AppConnect.getInstance. A GettingStatus value controls fetches.
 * setListener sets up the SDK and fetches while the status is NEVER_GOT or GET_FAILED, and
 * refreshPoints fetches unless a fetch is already GETTING. Successful results are posted to the
 * Handler created with the object. isAvailable also turns SwitchManager on or off from the
 * IS_WHITE_USER config.
 */
package com.fentalix.da.wrapper.bobo;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.da.wrapper.AdPlatform;
import com.fentalix.da.wrapper.AdStatusListener;
import com.fentalix.da.wrapper.GettingStatus;
import com.fentalix.da.wrapper.SwitchManager;
import com.fentalix.da.wrapper.ViewHolder;

import lafenglocker.AppConnect;
import lafenglocker.UpdatePointsListener;

public class SubDaPlatform extends AdPlatform implements
		UpdatePointsListener {
	/**
	 * Tied to the Looper of the thread that constructs the platform. Both update runnables post
	 * here, so stored points change on that thread.
	 */
	Handler handler = new Handler();
	Context context2;

	public SubDaPlatform(Context context) {
		super(context, "BOBO");
		context2 = context;
	}

	@Override
	protected final void deductPoints(int pointCount) {
		// The platform itself is passed as the listener for the spend result.
		AppConnect.getInstance(context2).spendPoints(pointCount, this);
	}

	@Override
	protected final void onShowOffers(Context context) {
		AppConnect.getInstance(context).showAppOffers(context);
	}

	@Override
	protected void onShowPush(Context context) {
	}

	@Override
	protected void onShowMore(Context context) {
		AppConnect.getInstance(context).showAppOffers(context);
	}

	@Override
	protected final void showBanner(Context context, LinearLayout container) {
		// Clearing the container first leaves only the newly placed banner in it.
		container.removeAllViews();
		AppConnect.getInstance(context).showBannerAd(context, container);
	}

	@Override
	protected void onShowPopAd(Context context) {
		AppConnect.getInstance(context).showPopAd(context);
	}

	@Override
	protected void onClosePopAd(Context context) {

	}

	@Override
	protected ViewHolder getQuitAdView(Context context) {
		ViewHolder holder = null;
		View quitAdView = null;
		try {
			quitAdView = AppConnect.getInstance(context).getPopAdView(context);
		} catch (Exception ex) {

		}
		// A View can have only one parent, so the pop ad view is detached by emptying any earlier
		// parent. If the SDK returns null or throws, the holder is null.
		if (quitAdView != null) {
			ViewGroup parent = (ViewGroup) quitAdView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			holder = new ViewHolder();
			holder.setView(quitAdView);
		}
		return holder;
	}

	@Override
	public void refreshPoints(Context context) {
		// A fetch already in progress is not started again. With no network the status stays as it
		// was, so a later call tries again.
		if( getGettingStatus() == GettingStatus.GETTING ){
			return;
		}
		if (ConvertUtils.isNetworkAvailable(getContext())) {
			AppConnect.getInstance(context2).getPoints(this);
			setGettingStatus(GettingStatus.GETTING);
			ConvertUtils.log(this, "正在获取bobo point");
		} else {
			ConvertUtils.log(this, "网络没开，不能获取bobo point");
		}
	}

	public void getUpdatePointsFailed(String arg0) {
		setGettingStatus(GettingStatus.GET_FAILED);
		ConvertUtils.toast(this, "获取bobo point失败，请检查网络或者软件串号");
	}

	@Override
	protected final void setListener(AdStatusListener adstatuslistener) {
		super.setListener(adstatuslistener);
		// SDK setup runs only while the status is NEVER_GOT, which ends once a fetch starts.
		// GET_FAILED skips setup and only retries the fetch, which also starts a
		// ConfigCheckThread.
		if( getGettingStatus() == GettingStatus.NEVER_GOT || getGettingStatus() == GettingStatus.GET_FAILED ){
			if( getGettingStatus() == GettingStatus.NEVER_GOT ){
				AppConnect.getInstance(getAdId(), getPid(), context2);
				AppConnect.getInstance(getContext()).initPopAd(getContext().getApplicationContext());
				AppConnect.getInstance(context2).setCrashReport(false);
			}
			if (ConvertUtils.isNetworkAvailable(getContext())) {
				AppConnect.getInstance(getContext()).getPoints(
						new PointsUpdateListener(this));
				setGettingStatus(GettingStatus.GETTING);
				ConvertUtils.log(this, "正在获取bobo point");
				(new ConfigCheckThread(this)).start();
			} else {
				ConvertUtils.log(this, "网络没开，不能获取bobo point");
			}
		}
	}

	public void getUpdatePoints(String arg0, int arg1) {
		handler.post(new GetPointsRunnable(this, arg1));
	}

	@Override
	protected final boolean isAvailable() {
		// Any value other than the exact string "true", including null, turns the switch on. The
		// method returns true in every case.
		String whiteUser_isWhite = AppConnect.getInstance(context2).getConfig(
				"IS_WHITE_USER");
		if ("true".equals(whiteUser_isWhite)) {
			SwitchManager.getInstance(context2).turnOff();
		} else {
			SwitchManager.getInstance(context2).turnOn();
		}
		return true;
	}

	@Override
	public final void release() {
		super.release();
		AppConnect.getInstance(context2).close();
	}

	@Override
	protected final void onVisibilityChanged(boolean isAdVisible) {
		if (isAdVisible) {

		} else {
			if (SwitchManager.getInstance(context2).isEnabled()) {
			}
		}
	}
}
