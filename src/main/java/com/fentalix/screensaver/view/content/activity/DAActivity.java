/*
 * Abstract base activity that decides isPaid on create from EntryStorage and SwitchManager. It
 * builds a wait dialog that can carry a rotating ad from EntryManager group "30", and on each
 * resume it asks DaEngine for pending tasks and refreshes points. payStart copies a CommonResource
 * into payInfo and asks DaEngine to show the task with the shared DAPayCallback. Subclasses
 * implement payOver.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.storage.EntryStorage;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.FeatureGate;
import com.fentalix.da.wrapper.FeatureItem;
import com.fentalix.da.wrapper.InitOverListener;
import com.fentalix.da.wrapper.SwitchManager;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public abstract class DAActivity extends Activity {
	protected boolean isPaid;
	private FeatureGate payCallback;
	protected Dialog waitDialog;
	protected boolean adShown;
	protected View adView;
	private int adIndex;
	protected FeatureItem payInfo;

	/**
	 * An adIndex of -1 marks that no ad entry has been picked yet.
	 */
	public DAActivity() {
		adShown = false;
		adView = null;
		adIndex = -1;
		payCallback = new DAPayCallback(this);
	}

	public abstract void payOver();

	/**
	 * With an ad view, the dialog pairs the browser-style layout with the ad and animates its wait
	 * image; without one, it uses the plain title and wait message. 17 is Gravity.CENTER.
	 */
	protected final void showWaitDialog() {
		LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(
						ResourceUtil.getLayoutId(this,
								"layout_dialog_screen_broswer"), null);
		contentLayout.setGravity(17);

		View title = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "layout_wait_title"), null);

		LinearLayout waitLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(
						ResourceUtil.getLayoutId(this, "layout_wait_message"), null);
		waitLayout.setGravity(17);

		this.adView = getAdView();
		if (this.adView == null) {
			ImageView waitImage = (ImageView) waitLayout
					.findViewById(ResourceUtil.getViewId(this,
							"wait_message_progress"));
			waitImage.getViewTreeObserver().addOnPreDrawListener(
					new DAViewPreDrawListener(this, waitImage));
			// 参数一：当前的activity
			this.waitDialog = DialogBuilder.createDialog(this, title,
					waitLayout);
		} else {
			ImageView image = (ImageView) contentLayout
					.findViewById(ResourceUtil.getViewId(this,
							"content_dialog_screen_broswer_image_wait"));
			image.getViewTreeObserver().addOnPreDrawListener(
					new DAViewAnimPreDrawListener(this, image));
			this.waitDialog = DialogBuilder.createDialog(this, contentLayout,
					adView);
		}
	}

	/**
	 * Rotates through the entries and wraps at the end: -1 becomes 0 and then 1, so with three
	 * entries successive calls pick 1, 2, 0, 1, and with one entry it always picks 0. Returns null
	 * when there are no entries or when the item reports toolMissing.
	 */
	protected final View getAdView() {
		View adView = null;
		EntranceItemView item = null;
		List adItems = EntryManager.getInstance(this).getEntries("30", -1);
		if ((adItems != null) && (adItems.size() > 0)) {
			if (this.adIndex < 0) {
				this.adIndex = 0;
			}
			this.adIndex += 1;
			if (this.adIndex >= adItems.size()) {
				this.adIndex = 0;
			}
			item = new EntranceItemView(this, (Entry) adItems
					.get(this.adIndex), "mobi_h_entrance_item_gg_pop");
		}
		if ((item == null) || (item.toolMissing)) {
		} else {
			adView = item.takeView();
		}
		return adView;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		this.payInfo = new FeatureItem();
		this.payInfo.subtitle = "point/pay_guide";
		this.payInfo.index = 0;

		ContentManager2.getInstance(this).restoreBundle(bundle);

		if ((EntryStorage.isOverThreshold())
				|| (SwitchManager.getInstance(this).isEnabled())) {
			this.isPaid = true;
		} else {
			this.isPaid = false;
		}

		Bundle localBundle = getIntent().getExtras();

		// Requires the launching intent to have extras, because localBundle is dereferenced
		// without a null check.
		if ((!localBundle.getBoolean("com.spdetail.init", false))
				|| (this.isPaid))
			return;
		getPackageName();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// After the system restores state, the ad engine is initialised again with no completion
		// listener.
		DaEngine.getInstance(this).initAds(this, (InitOverListener) null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The wait dialog is dismissed on return only when an ad was shown and the screen was not
		// opened from an entrance or by the sp_detail_broswer class. Any exception while reading
		// the extras is ignored.
		if ((this.waitDialog != null) && (this.adShown)) {
			try {
				boolean isFromEntrance = false;
				String fromEntrance = getIntent().getExtras().getString(
						"comfromentrance");
				if ((fromEntrance != null) && ("true".equals(fromEntrance))) {
					isFromEntrance = true;
				}
				String fromClass = getIntent().getExtras().getString(
						"com.open.class");
				if (((fromClass == null)
						|| (!"sp_detail_broswer".equals(fromClass)))
						&& (!isFromEntrance)) {
					this.waitDialog.dismiss();
					this.adShown = false;
				}
			} catch (Exception e) {
			}
		}
		try {
			DaEngine.getInstance(this).requestTask(this.payCallback);
			DaEngine.getInstance(this).refreshPoints2(this);
		} catch (NullPointerException e) {
			DaEngine.getInstance(this).initAds(this, (InitOverListener) null);
		}
	}

	/**
	 * Overwrites the shared payInfo fields on each call, so payInfo describes only the most recent
	 * resource.
	 */
	public void payStart(CommonResource resource) {
		payInfo.type = resource.getResourceId();
		payInfo.cost = (resource.getPayPoint());
		payInfo.title = (resource.getResourceTitle());
		payInfo.imagePath = (resource.getResourceBigPrePath());
		DaEngine.getInstance(this).tryShowTask(this, payInfo, payCallback);
	}

}
