/*
 * Screen shown when the user lacks points for the current feature, started by
 * FeatureGate.showPointNotEnough. onCreate reads the current item from DaEngine, binds the views
 * and registers a receiver for point-change broadcasts. onResume and each broadcast call
 * refreshView, which compares the balance with SwitchManager's cost and shows either the earn or
 * the spend controls. Earning opens offers, spending runs tryShowTask with a FeatureGate callback,
 * and reaching the VIP level starts the VIP task. Funnel events go to DataCollector, and the click
 * flags and baseline balance survive recreation through the instance-state bundle.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.FeatureGate;
import com.fentalix.da.wrapper.FeatureItem;
import com.fentalix.da.wrapper.SwitchManager;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.tool.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PointNoEnoughActivity extends Activity implements View.OnClickListener {
	private TextView tvStatus;
	private TextView tvCurrentPoint;
	private TextView tvGuide;
	TextView tvMessage;
	private Button btnVip;
	private Button btnEarn;
	private Button btnSpend;
	private ImageView ivClose;

	private LinearLayout layoutVip;
	private RelativeLayout layoutIntroduce;
	private LinearLayout insertView;

	/**
	 * Created at the end of onCreate and passed to DaEngine.tryShowTask with the matching item.
	 */
	private FeatureGate spendHandler;
	private FeatureGate vipHandler;

	private FeatureItem currentItem;
	/**
	 * Built in onCreate with type "vip" and index 0, so its key is "vip0", the all-access key that
	 * hasFeature checks.
	 */
	private FeatureItem vipItem;

	/**
	 * Set when earn is tapped. finish records a give-up only while this is false, and the receiver
	 * records a success only while it is true.
	 */
	boolean hasClickGetPoint;
	/**
	 * Incremented on the VIP and spend clicks, and saved and restored through the bundle.
	 */
	int becomeToVipCount;

	// 收集assets中付费引导图片的路径
	private void loadPayGuideImages() {
		// Lists the point/pay_guide folder in assets and prefixes each name with that path; an
		// IOException is printed and ends the listing.
		List<String> ads = new ArrayList<String>();
		try {
			List<String> result = Arrays.asList(getResources().getAssets()
					.list("point/pay_guide"));
			for (int i = 0; i < result.size(); ++i) {
				ads.add("point/pay_guide/" + result.get(i));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver pointChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in onCreate carries only this action.
			if (action.equals("com.fentalix.da.wrapper.point_change")) {
				// If no baseline was restored, the balance read at this broadcast becomes the
				// baseline.
				if (initPointCount == -1) {
					initPointCount = DaEngine.getInstance(
							PointNoEnoughActivity.this).getPoints();
				}
				// Example: baseline 20 and a balance of 25 after earn was tapped gives 5 > 0, so a
				// success is recorded for this broadcast.
				if (hasClickGetPoint && initPointCount != -1
						&& DaEngine.getInstance(PointNoEnoughActivity.this).getPoints() - initPointCount > 0) {
						DataCollector.getInstance(getApplicationContext())
								.record(PointNoEnoughActivity.this,
										"payProgress",
										"once_get_point_success");
				}
				// Stops the spin started by the refresh icon.
				ivRefresh.clearAnimation();
				refreshView();
			}
		}
	};

	final void refreshView() {
		// The word 积分 in the label is swapped for the unit name from PayPointConfigLoader.
		String pointText = "当前积分:".replace("积分", pointName);
		int point = DaEngine.getInstance(this).getPoints();
		tvCurrentPoint.setText(pointText + point);
		// getPointCost returns -1 when the traffic switch is off, so in that state any balance of
		// 0 or more takes the spend branch.
		if (point < SwitchManager.getInstance(this).getPointCost(currentItem)) {
			tvStatus.setVisibility(View.VISIBLE);
			layoutIntroduce.setVisibility(View.VISIBLE);
			layoutVip.setVisibility(View.GONE);
			btnSpend.setVisibility(View.GONE);
			btnEarn.setVisibility(View.VISIBLE);
		} else {
			tvStatus.setVisibility(View.GONE);
			layoutIntroduce.setVisibility(View.GONE);
			layoutVip.setVisibility(View.VISIBLE);
			btnSpend.setVisibility(View.VISIBLE);
			btnEarn.setVisibility(View.GONE);
			int hasPoints = DaEngine.getInstance(PointNoEnoughActivity.this)
					.getPoints();
			int toVipPoint = PayPointConfigLoader.getInstance(this)
					.getVipPoints();
			// While the balance is at or above the VIP level, each refresh starts the VIP task
			// with vipHandler.
			if (hasPoints >= toVipPoint) {
				tvMessage.setText("积分足够，正在升级成为VIP，请稍等...");
				DaEngine.getInstance(this).tryShowTask(PointNoEnoughActivity.this,
						vipItem, vipHandler);
			} else {
				// @ and # are placeholders: with 30 points and a VIP level of 100 the text shows
				// 30 and 70.
				String pointMsg = "您已经成功赚取@个积分，可以立即体验该功能，再赚取#个积分即可以成为VIP，永远免费用任何锁屏！";
				pointMsg = pointMsg.replace("@", hasPoints + "");
				pointMsg = pointMsg.replace("#", (toVipPoint - hasPoints) + "");
				ForegroundColorSpan purple = new ForegroundColorSpan(
						Color.RED);
				SpannableString spanText = new SpannableString(pointMsg);
				// Colours ten characters red, starting at the first 成为VIP.
				spanText.setSpan(purple, pointMsg.indexOf("成为VIP"), pointMsg
						.indexOf("成为VIP") + 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				tvMessage.setText(spanText);
			}
		}
	}

	ImageView ivRefresh;
	private Bitmap bitmap = null;
	private String pointName = null;

	@Override
	public void finish() {
		// Leaving without ever tapping earn records a give-up; the close icon comes through here
		// as well.
		if (!hasClickGetPoint) {
				DataCollector.getInstance(getApplicationContext()).record(
						PointNoEnoughActivity.this, "payProgress",
						"once_get_point_giveup");
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v == ivClose) {
			finish();
		} else if (v == tvGuide) {
			// The guide text acts as a second earn button, so it also records the click and sets
			// the flag.
			btnEarn.performClick();
		} else if (v == btnVip) {
				DataCollector.getInstance(getApplicationContext()).record(
						PointNoEnoughActivity.this, "payProgress",
						"once_click_to_vip");
			becomeToVipCount++;
			// Opens offers for the VIP item, not for the current feature.
			DaEngine.getInstance(this).showOffers(PointNoEnoughActivity.this, vipItem);
		} else if (v == btnEarn) {
				DataCollector.getInstance(getApplicationContext()).record(
						PointNoEnoughActivity.this, "payProgress",
						"once_get_point_click");
			hasClickGetPoint = true;
			DaEngine.getInstance(this).showOffers(PointNoEnoughActivity.this,
					currentItem);
		} else if (v == btnSpend) {
			becomeToVipCount++;
			DaEngine.getInstance(this).tryShowTask(PointNoEnoughActivity.this,
					currentItem, spendHandler);
		} else if (v == ivRefresh) {
			// Spins about the icon's centre, 500 ms per turn, until the point-change receiver
			// clears the animation.
			RotateAnimation rotateAnim = new RotateAnimation(0,
					359.0f, ivRefresh.getWidth() / 2, ivRefresh
							.getHeight() / 2);
			rotateAnim.setDuration(500);
			rotateAnim.setRepeatCount(RotateAnimation.INFINITE);
			rotateAnim.setInterpolator(new LinearInterpolator());
			ivRefresh.startAnimation(rotateAnim);
			DaEngine.getInstance(getApplicationContext()).refreshPoints2(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			DataCollector.getInstance(getApplicationContext()).record(this,
					"payProgress", "once_enter_activity");
		setContentView(ResourceUtil.layout(this, "activity_point_main"));

		// On recreation the engine state saved in onSaveInstanceState is restored before
		// getCurrentTask is read.
		if (savedInstanceState != null) {
			DaEngine.getInstance(this).init(this, savedInstanceState);
		}

		// 初始化
		currentItem = DaEngine.getInstance(this).getCurrentTask();
		pointName = PayPointConfigLoader.getInstance(this)
				.getUnit();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fentalix.da.wrapper.point_change");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(pointChangeReceiver, intentFilter);

		//设置文本
		((TextView) findViewById(ResourceUtil.id(this, "point_main_text_title")))
				.setText(currentItem.title);

		ivClose = (ImageView) findViewById(ResourceUtil.id(this,
				"point_main_image_close"));
		ivClose.setOnClickListener(this);

		ImageView bAdimage = (ImageView) findViewById(ResourceUtil.id(this,
				"point_main_image_src"));
		
		if (currentItem.imagePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 decodes at half width and half height, a quarter of the pixels; the
			// bitmap is recycled in onDestroy.
			options.inSampleSize = 2;
			bitmap = BitmapFactory.decodeFile(currentItem.imagePath, options);
			bAdimage.setImageBitmap(bitmap);
		}
		
		TextView needPoint = (TextView) findViewById(ResourceUtil.id(this,
				"point_main_text_need_point"));
		String needPointMain = "所需积分:".replace("积分", pointName);
		// Shows -1 when the traffic switch is off, since that is what getPointCost returns.
		needPoint.setText(needPointMain
				+ SwitchManager.getInstance(this).getPointCost(currentItem));

		tvCurrentPoint = (TextView) findViewById(ResourceUtil.id(this,
				"point_main_text_current_point"));

		tvStatus = (TextView) findViewById(ResourceUtil.id(this,
				"point_main_text_status"));
		tvStatus.setText("(积分不足)");

		ivRefresh = (ImageView) findViewById(ResourceUtil.id(this,
				"point_main_image_refresh"));
		ivRefresh.setOnClickListener(this);

		layoutIntroduce = (RelativeLayout) findViewById(ResourceUtil.id(this,
				"point_main_layout_introduce"));
		tvGuide = (TextView) findViewById(ResourceUtil.id(this,
				"point_main_text_guide"));
		tvGuide.setOnClickListener(this);

		layoutVip = (LinearLayout) findViewById(ResourceUtil.id(this,
				"point_main_layout_vip"));

		tvMessage = (TextView) findViewById(ResourceUtil.id(this,
				"point_main_text_message"));

		btnSpend = (Button) findViewById(ResourceUtil.id(this,
				"point_main_btn_spend"));
		btnSpend.setOnClickListener(this);

		btnVip = (Button) findViewById(ResourceUtil.id(this,
				"point_main_btn_vip"));
		btnVip.setOnClickListener(this);

		btnEarn = (Button) findViewById(ResourceUtil.id(this,
				"point_main_btn_earn"));
		btnEarn.setOnClickListener(this);

		insertView = (LinearLayout) findViewById(ResourceUtil.id(this,
				"point_main_insertview"));

		// 插入推广视图
		List<Entry> entries = EntryManager.getInstance(this).getEntries("30",
				-1);
		EntranceItemView innerDialog = null;
		if (entries != null && entries.size() > 0) {
			Entry entry = entries.get(0);
			innerDialog = new EntranceItemView(this, entry,
					"mobi_h_entrance_item_gg_pop");
		}

		View nginx = null;
		// The view is added only when an entry existed and toolMissing is false.
		if (innerDialog != null && !innerDialog.toolMissing) {
			nginx = innerDialog.takeView();
		}
		if (nginx != null) {
			insertView.addView(nginx);
		}

		loadPayGuideImages();
		this.vipItem = new FeatureItem();
		this.vipItem.title = "VIP";
		this.vipItem.type = "vip";
		this.vipItem.index = 0;
		// The VIP cost is the configured VIP points, so getPointCost multiplies it by
		// spendPointCount: 1 × 100 gives 100.
		this.vipItem.cost = PayPointConfigLoader.getInstance(this).getVipPoints();
		spendHandler = new PointNoEnoughSuccessCallback(this);
		vipHandler = new VipSuccessCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard avoids recycling twice, and skips the case where no image path was given.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		unregisterReceiver(pointChangeReceiver);
	}

	int initPointCount = -1;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onCreate and before onResume, so the restored flags and
		// baseline are in place for the first refreshView.
		hasClickGetPoint = savedInstanceState.getBoolean("hasClickGetPoint",
				false);
		becomeToVipCount = savedInstanceState.getInt("becomeToVipCount", 0);
		initPointCount = savedInstanceState.getInt("initPointCount", -1);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks for a fresh balance, then redraws at once from the balance the engine holds now.
		DaEngine.getInstance(this).refreshPoints2(this);
		refreshView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The engine state goes into the same bundle that onCreate later hands to DaEngine.init.
		DaEngine.getInstance(this).saveState(outState);
		outState.putBoolean("hasClickGetPoint", hasClickGetPoint);
		outState.putInt("becomeToVipCount", becomeToVipCount);
		outState.putInt("initPointCount", initPointCount);
		super.onSaveInstanceState(outState);
	}
}
