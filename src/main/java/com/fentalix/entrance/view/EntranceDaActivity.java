/*
 * Shows a loading spinner and asks AdManager to load the ad named by the "ad_id" extra, then
 * reacts to AdManager broadcasts. When the ad is ready it builds one of three AdView layouts,
 * wires its buttons and refreshes the download button. Progress, ready, installed, network-error
 * and disconnect broadcasts then update that button, the progress bar or the container. The
 * receiver is registered in onCreate and unregistered in onStop, which also finishes the activity,
 * so the screen does not outlive being stopped. Download notifications all use id 0 and a click
 * broadcast action.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import ad.entrance.AdManager;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.WebDisconnectView;

public class EntranceDaActivity extends Activity {
	/**
	 * Null until ACTION_AD_READY arrives; the download-related branches below read it as already
	 * built.
	 */
	AdView adView;
	ProgressBar loadingBar;
	WebDisconnectView disconnectView;
	LinearLayout container;
	ProgressBar downloadProgress;
	/**
	 * largeFile is true when the ad size exceeds 10 MB, and trialMode is true when ConvertUtils
	 * mode is 2; together they choose the progress text.
	 */
	boolean largeFile, trialMode;
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Set once progress is seen or a download is ready; progress broadcasts are ignored while it
	 * is false.
	 */
	boolean downloading = false;
	/**
	 * True once the ad view is built, so onResume refreshes the button only when a view exists.
	 */
	boolean adLoaded = false;

	/**
	 * Sets the button text from AdManager's progress value. A non-negative value means
	 * downloading: e.g. 37 shows "(37%)" and moves the bar. -1 means idle and shows launch text
	 * when installed, otherwise start text chosen by mode 2. -2 means failure. Other negative
	 * values leave the text unchanged.
	 */
	final void updateDownloadButton() {
		int progress = AdManager.getInstance(this).getProgress();
		final TextView dowbnText = (TextView) adView.getView().findViewById(
				ResourceUtil.getId(this, "ad_app_down"));
		// findViewById returns null when the layout has no such bar, hence the null checks below.
		downloadProgress = (ProgressBar) adView.getView().findViewById(
				ResourceUtil.getId(this, "ad_progressbar"));
		if (progress >= 0) {
			downloading = true;
			dowbnText.setText("(" + progress + "%)");
			if (downloadProgress != null) {
				downloadProgress.setVisibility(View.VISIBLE);
			}
			if (downloadProgress != null) {
				downloadProgress.setProgress(progress);
			}
		} else if (progress == -1) {
			if (AdManager.getInstance(this).isInstalled()) {
				dowbnText.setText("已安装--点击启动");
			} else {
				if (ConvertUtils.getMode(this) == 2) {
					dowbnText.setText("开始体验>>");
				} else {
					dowbnText.setText("开始下载>>");
				}
			}
		} else if (progress == -2) {
			dowbnText.setText("下载失败");
		}
	}

	/**
	 * Drops the notification reference and removes notification 0; does nothing before onCreate
	 * has obtained the manager.
	 */
	public void cancelNotification() {
		if (notificationManager != null) {
			notification = null;
			notificationManager.cancel(0);
		}
	}
	
	/**
	 * Posts notification 0 at 0% with FLAG_INSISTENT; tapping it sends the click broadcast this
	 * activity's filter includes. notificationManager must already be set.
	 */
	public void initNotification() {
		String tickerText = "开始下载";
		int progress = 0;
		long when = System.currentTimeMillis();
		notification = new Notification(
				ResourceUtil.getDrawableId(this, "ic_launcher"), tickerText,
				when);
		notification.flags = Notification.FLAG_INSISTENT;
		Intent clickIntent = new Intent("com.fentalix.entrance.ad_download.notification.click");
		PendingIntent contentIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, clickIntent, 0);
		notification.setLatestEventInfo(getApplicationContext(), "下载中...",
				"进度：" + progress + "%", contentIntent);
		notificationManager.notify(0, notification);
	}
	
	/**
	 * Reuses the notification object built by initNotification, which must have run first, and
	 * reposts it under id 0 with the new percentage.
	 */
	public void notifyNotification(String progress) {
		String content = "进度：" + progress + "%";
		Intent clickIntent = new Intent("com.fentalix.entrance.ad_download.notification.click");
		PendingIntent contentIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, clickIntent, 0);
		notification.setLatestEventInfo(getApplicationContext(), "下载中...", content,
				contentIntent);
		notificationManager.notify(0, notification);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = new LinearLayout(this);
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadingBar = new ProgressBar(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		container.setGravity(Gravity.CENTER);
		loadingBar.setLayoutParams(params);
		container.addView(loadingBar);
		setContentView(container, containerParams);
		// Registers the AdManager actions handled below plus the custom close action and the
		// notification click action.
		IntentFilter filter = new IntentFilter(AdManager.ACTION_AD_READY);
		filter.addAction(AdManager.ACTION_DOWNLOAD_PROGRESS);
		filter.addAction(AdManager.ACTION_DOWNLOAD_READY);
		filter.addAction(AdManager.ACTION_INSTALLED);
		filter.addAction(AdManager.ACTION_NET_ERROR);
		filter.addAction(AdManager.ACTION_DISCONNECT);
		filter.addAction("com.fentalix.entrance.da_activity.reflase");
		filter.addAction("com.fentalix.entrance.ad_download.notification.click");
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(AdManager.ACTION_AD_READY)) {
					container.removeAllViews();
					// The ad_type extra selects the layout, "activity", "dialog" or "image". Only
					// the activity layout looks up its progress bar here, and any other type
					// leaves adView as it was.
					if (intent.getStringExtra("ad_type").equals("activity")) {
						adView = new AppAdSimpleView(EntranceDaActivity.this);
						EntranceDaActivity.this.setContentView(adView
								.getView());
						downloadProgress = (ProgressBar) adView.getView()
								.findViewById(
										ResourceUtil.getId(
												EntranceDaActivity.this,
												"ad_progressbar"));
					} else if (intent.getStringExtra("ad_type")
							.equals("dialog")) {
						adView = new AppAdDialogView(EntranceDaActivity.this);
						EntranceDaActivity.this.setContentView(adView
								.getView());
					} else if (intent.getStringExtra("ad_type").equals("image")) {
						adView = new AppAdImageView(EntranceDaActivity.this);
						EntranceDaActivity.this.setContentView(adView
								.getView());
					}
					// This lookup and the close-button lookup below expect the chosen layout to
					// contain ad_bottom and das_dialog_close.
					OnClickListener clickListener = new ExperienceClickListener(
							EntranceDaActivity.this);
					adView.getView().findViewById(
							ResourceUtil.getId(EntranceDaActivity.this,
									"ad_bottom")).setOnClickListener(
							clickListener);
					String size = AdManager.getInstance(EntranceDaActivity.this)
							.getAdInfo().getSize();
					// Size reads like "12.5MB": splitting on "MB" leaves "12.5", which is above
					// 10, so largeFile becomes true; "8MB" gives false.
					String[] array = size.split("MB");
					largeFile = (Float.parseFloat(array[0]) > 10) ? true : false;
					adView.getView()
							.findViewById(
									ResourceUtil.getId(EntranceDaActivity.this,
											"das_dialog_close"))
							.setOnClickListener(new FinishClickListener2(EntranceDaActivity.this));
					// Marked before the first refresh so onResume can repeat it later.
					adLoaded = true;
					updateDownloadButton();
				} else if (action.equals(AdManager.ACTION_DOWNLOAD_PROGRESS)) {
					if (downloading) {
						int progress = intent.getIntExtra("progress", 0);
						// Outside trial mode, or for a large file, the pause prefix is shown, e.g.
						// progress 40 gives "暂停(40%)".
						if (trialMode && !largeFile) {
							((TextView) adView.getView().findViewById(
									ResourceUtil.getId(EntranceDaActivity.this,
											"ad_app_down"))).setText("("
									+ progress + "%)");
						} else {
							((TextView) adView.getView().findViewById(
									ResourceUtil.getId(EntranceDaActivity.this,
											"ad_app_down"))).setText("暂停("
									+ progress + "%)");
						}

						if (downloadProgress != null) {
							downloadProgress.setVisibility(View.VISIBLE);
						}
						if (downloadProgress != null) {
							downloadProgress.setProgress(progress);
						}
					}
				} else if (action.equals(AdManager.ACTION_DOWNLOAD_READY)) {
					// Turning downloading on lets later progress broadcasts update the text.
					downloading = true;
					((TextView) adView.getView().findViewById(
							ResourceUtil.getId(EntranceDaActivity.this,
									"ad_app_down"))).setText("准备下载>>");
				} else if (action.equals(AdManager.ACTION_INSTALLED)) {
					if (downloadProgress != null) {
						downloadProgress.setVisibility(View.GONE);
					}
					downloading = false;
					((TextView) adView.getView().findViewById(
							ResourceUtil.getId(EntranceDaActivity.this,
									"ad_app_down"))).setText("已安装--点击启动");
				} else if (action.equals(AdManager.ACTION_NET_ERROR)) {
					if (downloadProgress != null) {
						downloadProgress.setVisibility(View.GONE);
					}
					// Clearing downloading stops later progress broadcasts from changing the text;
					// the dialog's confirm button is handled by DownloadDialogClickListener.
					downloading = false;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							EntranceDaActivity.this);
					builder.setMessage("网络异常");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DownloadDialogClickListener(EntranceDaActivity.this));
					builder.create().show();
				} else if (action.equals(AdManager.ACTION_DISCONNECT)) {
					container.setBackgroundColor(getResources().getColor(
							ResourceUtil.getColorId(EntranceDaActivity.this,
									"dialog_title_color")));
					loadingBar.setVisibility(View.GONE);
					// The disconnect view is added only once, even when the broadcast repeats.
					if (disconnectView == null) {
						LayoutParams params = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						disconnectView = new WebDisconnectView(
								EntranceDaActivity.this);
						container.addView(disconnectView, params);
					}
				} else if (action.equals("com.fentalix.entrance.da_activity.reflase")) {
					// The custom close action simply finishes the activity.
					EntranceDaActivity.this.finish();
				}
			}

		};
		// Registering before load means broadcasts sent once loading begins reach the receiver.
		registerReceiver(receiver, filter);
		AdManager.getInstance(this).load(getIntent().getStringExtra("ad_id"));

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Set here only; the download-progress branch reads it together with largeFile.
		trialMode = ConvertUtils.getMode(this) == 2;
		String module = getString(ResourceUtil.getStringId(this,
				"module_ggtj"));
		// Records an "open" event for the current ad id under the module_ggtj string.
		DataCollector.getInstance(this).record(module,
				AdManager.getInstance(this).getAdId(), "open");
	}

	private BroadcastReceiver receiver;

	@Override
	protected void onDestroy() {
		// adView stays null when no ready broadcast arrived, so release is skipped then.
		if (adView != null) {
			adView.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Rereads progress on return, since the download can advance while the activity is paused.
		if (adLoaded) {
			updateDownloadButton();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		// unregisterReceiver throws if the receiver is not registered; the empty catch absorbs
		// that, and finish is skipped in that case because it follows in the same try.
		try {
			unregisterReceiver(receiver);
			finish();
		} catch (Exception e) {
		}
		super.onStop();
	}

}
