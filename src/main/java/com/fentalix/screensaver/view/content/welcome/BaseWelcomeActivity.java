/*
 * Splash activity that shows either a spinning loader or an asset background, plus an optional
 * market image, and then moves on to the class given to setGoToClass. onCreate posts three tasks
 * on the shared handler. WaitLoadRunnable checks loadFinished after shortDelay and then every
 * second, PollRunnable reposts itself every 200 ms, and TimeoutRunnable forces the jump after 9 s.
 * Subclasses can hold the jump with setLoadProgressCount and addLoadedProgressCount, or release it
 * with setLongTime. They can also use setPreScreenPending and setPreScreenReady to show a
 * pre-screen instead.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.convert.util.ConvertUtils;
import com.velnemex.remind.message.push.BaseRemindPush;
import com.fentalix.screensaver.view.content.welcome.data.StringHolder;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.RemindItemView;

import java.io.InputStream;
import java.util.List;

public class BaseWelcomeActivity extends Activity {
	/**
	 * Name of the next activity's class; jumpToNext passes it to setClassName, so it must be set
	 * before any jump.
	 */
	private String goToClass = null;
	private Runnable loadCheckTask = new WaitLoadRunnable(this);
	private Runnable loadDoneTask = new LoadDoneRunnable(this);
	protected Bundle extras = null;
	/**
	 * Starts true, so without setLoadProgressCount the first load check jumps at once.
	 */
	public boolean loadFinished = true;
	/**
	 * Read once when onCreate posts the first check, so changing it later does not affect that
	 * post.
	 */
	private int shortDelay = 2000;
	private boolean hasGuide = false;
	/**
	 * Package-private so TimeoutRunnable can clear it and force a plain jump.
	 */
	boolean preScreenPending = false;
	private boolean preScreenReady = false;
	/**
	 * loadTotal and loadCount back setLoadProgressCount and addLoadedProgressCount.
	 */
	private int loadTotal = 0;
	private int loadCount = 0;
	/**
	 * True between onPause and onResume; while it is set, jumpToNext returns without navigating.
	 */
	private boolean paused = false;
	Handler handler = new Handler();
	private Bitmap marketBitmap;
	private Bitmap backgroundBitmap;

	private Runnable timeoutTask = new TimeoutRunnable(this);
	private RelativeLayout backgroundLayout;
	private View animLayout;
	private ImageView marketImage;
	private Runnable pollTask = new PollRunnable(this);

	/**
	 * Does nothing while paused or finishing. With a pre-screen pending, it shows the pre-screen
	 * only once it is ready; otherwise this call is a no-op and a later check tries again.
	 */
	final void jumpToNext() {
		if (this.paused || isFinishing()) {
			return;
		}

		if (this.preScreenPending) {
			if (this.preScreenReady)
				showPreScreen();
		} else {
			Intent intent = new Intent();
			// The guide shows once per app version. For example, a stored 1.0 with a current 1.1
			// opens GuideActivity and saves 1.1, so the next launch goes straight to goToClass.
			// The empty default also counts as a new version.
			if (this.hasGuide) {
				String currentVersion = ConvertUtils.getVersionName(this);
				SharedPreferences sp = getSharedPreferences("welcome",
						Context.MODE_PRIVATE);
				String savedVersion = sp.getString("version", "");
				boolean firstlyEnter = true;
				if (currentVersion.equals(savedVersion)) {
					firstlyEnter = false;
				} else {
					sp.edit().putString("version", currentVersion).commit();
					firstlyEnter = true;
				}
				if (firstlyEnter) {
					intent.setClass(this, GuideActivity.class);
					// GuideActivity reads this extra to know where to go after the guide.
					intent.putExtra("go_to_class", this.goToClass);
				} else {
					intent.setClassName(this, this.goToClass);
				}
			} else {
				intent.setClassName(this, this.goToClass);
			}
			if (this.extras != null) {
				intent.putExtras(this.extras);
			}
			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<RunningTaskInfo> list = manager.getRunningTasks(1);
			RunningTaskInfo taskInfo = list.get(0);
			ComponentName componentName = taskInfo.topActivity;

			if (componentName.getClassName().contains("Welcome")) {
			}
			startActivity(intent);
			// Finishing removes the splash, so going back from the next screen does not return
			// here.
			finish();
		}
	}

	public final boolean isPreScreenPending() {
		return this.preScreenPending;
	}

	/**
	 * Each call counts one finished load, and loadFinished turns true once the count reaches the
	 * total: with a total of 3, it turns true on the third call.
	 */
	public void addLoadedProgressCount() {
		this.loadCount += 1;
		if (this.loadCount >= this.loadTotal)
			this.loadFinished = true;
	}

	protected final void setPreScreenPending() {
		this.preScreenPending = true;
	}

	public final void setPreScreenReady() {
		this.preScreenReady = true;
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(ResourceUtil.getLayoutId(this, "activity_welcome"));

		String packageName = getPackageName();

		this.animLayout = findViewById(ResourceUtil.getViewId(this,
				"welcome_layout_anim"));
		this.backgroundLayout = ((RelativeLayout) findViewById(ResourceUtil
				.getViewId(this, "welcome_bg")));
		this.backgroundLayout.setOnTouchListener(new NoopTouchListener(this));
		// Only this package name gets the spinner; any other package shows the asset background
		// instead.
		if ("com.fentalix.screensaver.publish".equals(packageName)) {
			this.animLayout.setVisibility(View.VISIBLE);

			// One full turn about the view's own center (type 1 is RELATIVE_TO_SELF, 0.5 is the
			// middle). Each turn takes 500 ms and repeats forever (-1), and the linear
			// interpolator leaves no pause between turns.
			RotateAnimation localRotateAnimation = new RotateAnimation(0.0F,
					359.0F, 1, 0.5F, 1, 0.5F);
			localRotateAnimation.setInterpolator(new LinearInterpolator());
			localRotateAnimation.setRepeatCount(-1);
			localRotateAnimation.setDuration(500L);
			findViewById(
					ResourceUtil.getViewId(this, "welcome_image_load_move")).startAnimation(localRotateAnimation);
		} else {
			this.animLayout.setVisibility(View.GONE);
			try {
				// The bitmap is kept in a field so onDestroy can recycle it; any failure is only
				// logged and the default background stays.
				this.backgroundBitmap = BitmapFactory.decodeStream(this
						.getAssets().open(
								"welcome/welcome_activity_bg.jpg"));

				BitmapDrawable localBitmapDrawable = new BitmapDrawable(
						this.backgroundBitmap);
				this.backgroundLayout.setBackgroundDrawable(localBitmapDrawable);
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}
		}

		this.marketImage = ((ImageView) findViewById(ResourceUtil.getViewId(this,
				"welcome_image_market")));

		StringHolder str = BaseRemindPush.loadMessageConfig(this, "market");

		// No config, or a config with no value, hides the market image; otherwise the value is
		// used as an asset path.
		if ((str == null) || (str.getValue() == null)) {
			this.marketImage.setVisibility(View.GONE);
		} else
			try {
				InputStream localAssetManager = getAssets().open(
						str.getValue());

				this.marketBitmap = BitmapFactory
						.decodeStream(localAssetManager);

				Display localDisplay = getWindowManager().getDefaultDisplay();
				int width = localDisplay.getWidth();
				int srcWidth = this.marketBitmap.getWidth();
				// Guards the division below. The image is scaled to the screen width keeping its
				// aspect ratio: a 480x200 image on a 720 px screen becomes 720x300.
				if (srcWidth != 0) {
					this.marketImage.setScaleType(ScaleType.FIT_XY);
					RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.marketImage
							.getLayoutParams();
					int height = this.marketBitmap.getHeight();
					float f = srcWidth;
					int scaledHeight = (int) (width * (height / f));
					localLayoutParams.width = width;
					localLayoutParams.height = scaledHeight;
				}

				this.marketImage.setImageBitmap(this.marketBitmap);

				this.marketImage.setVisibility(View.VISIBLE);

				localAssetManager.close();
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}

		// All three tasks go to the same handler that onDestroy clears.
		this.handler.postDelayed(this.loadCheckTask, this.shortDelay);

		this.handler.postDelayed(this.pollTask, 200L);

		// Hard limit: after 9 s TimeoutRunnable jumps even if loading has not finished.
		this.handler.postDelayed(this.timeoutTask, 9000L);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Removing the posted tasks keeps them from calling jumpToNext or reposting after
		// destruction.
		this.handler.removeCallbacks(this.pollTask);
		this.handler.removeCallbacks(this.loadDoneTask);
		this.handler.removeCallbacks(this.loadCheckTask);
		this.handler.removeCallbacks(this.timeoutTask);

		// The image view is cleared before the recycle, so it never draws a recycled bitmap.
		this.marketImage.setImageBitmap(null);
		if ((this.marketBitmap != null) && (!this.marketBitmap.isRecycled())) {
			this.marketBitmap.recycle();
			this.marketBitmap = null;
		}
		if ((this.backgroundBitmap != null)
				&& (!this.backgroundBitmap.isRecycled())) {
			this.backgroundBitmap.recycle();
			this.backgroundBitmap = null;
		}
		System.gc();
	}

	protected void onPause() {
		this.paused = true;
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		// Coming back from a pause with loading done jumps at once, because any jump tried during
		// the pause was dropped. On the first resume paused is still false, so the else branch
		// runs and posts a 6 s timeout alongside the 9 s one from onCreate.
		if ((this.loadFinished) && (this.paused)) {
			this.paused = false;
			jumpToNext();
		} else {
			this.paused = false;
			this.handler.postDelayed(this.timeoutTask, 6000L);
		}
	}

	public void setGoToClass(String paramString, Bundle paramBundle) {
		this.goToClass = paramString;
		this.extras = paramBundle;
	}

	public void setHaveGuideActivity() {
		this.hasGuide = true;
	}

	/**
	 * Clears loadFinished, so call this before loads start; WaitLoadRunnable then keeps waiting
	 * until the count is reached.
	 */
	public void setLoadProgressCount(int paramInt) {
		this.loadFinished = false;
		this.loadTotal = paramInt;
	}

	/**
	 * Posts LoadDoneRunnable, which sets loadFinished after paramInt ms whatever the counter says.
	 */
	public void setLongTime(int paramInt) {
		this.handler.postDelayed(this.loadDoneTask, paramInt);
	}

	public void setShortTime(int paramInt) {
		this.shortDelay = paramInt;
	}

	/**
	 * Scales out the loader layout, then runs PreScreenRunnable after 800 ms on a new Handler
	 * bound to the calling thread's looper, separate from the shared handler.
	 */
	public void showPreScreen() {
		Object localObject;
		if (this.animLayout != null)
			RemindItemView.scaleOut(this.animLayout);
		localObject = new Handler();
		Runnable r = new PreScreenRunnable(this);

		((Handler) localObject).postDelayed(r, 800L);
	}
}
