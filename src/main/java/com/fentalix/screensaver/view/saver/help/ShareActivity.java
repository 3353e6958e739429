/*
 * Shows one of two share pages, chosen by the launching intent's share_switcher extra. Value 1
 * gives a help page with a web-page button and its own share view, and value 3 gives an
 * unlock-success page with result texts and the share view built in onCreate. onCreate resolves
 * the analytics keys, measures the display and builds that share view. onResume picks the page,
 * records its load, and sizes its views from the screen size saved in onCreate. HelpClickListener,
 * ShareHelpListener and ShareResultListener read moduleKey and pageKey, record their own events
 * and finish the activity.
 */
package com.fentalix.screensaver.view.saver.help;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.spread.view.ShareListener;
import com.fentalix.controler.tools.spread.view.ShareView;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public class ShareActivity extends Activity {
	/**
	 * Page selector, read from the intent on each resume. It is -1 when the extra is absent, and
	 * that value matches no case.
	 */
	private int switchType = -1;

	private ImageView bgImage;
	private TextView resultText;
	private TextView successText;
	private ShareView shareView;

	private int screenWidth;
	private int screenHeight;

	private LinearLayout shareLayout;
	private List showWords;

	private ContentManager2 contentManager;

	private View helpLayout;
	/**
	 * Analytics keys resolved in onCreate and read by the listener classes in this package.
	 */
	String moduleKey;
	String pageKey;

	/**
	 * Package-visible so that ScrollTopRunnable can scroll it.
	 */
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_share"));
		Resources res = getResources();
		moduleKey = res.getString(ResourceUtil.getStringId(this, "module_share"));
		pageKey = res.getString(ResourceUtil.getStringId(this,
				"module_difficultunlock_share"));

		Display display = getWindowManager().getDefaultDisplay();

		// The window's attribute object is given the display size. These width and height values
		// are read again below for the share view width and the saved screen size.
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.width = (int) display.getWidth();
		params.height = (int) display.getHeight();

		helpLayout = this.findViewById(ResourceUtil.getViewId(this,
				"share_layout_help"));
		scrollView = (ScrollView) this.findViewById(ResourceUtil.getViewId(this,
				"share_scroll"));
		shareLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(this,
				"share_layout_linear"));
		// The cast requires shareLayout's parent to be a FrameLayout, and -1 is MATCH_PARENT for
		// both dimensions.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareLayout.getLayoutParams();
		layoutParams.height = -1;
		layoutParams.width = -1;
		shareLayout.setLayoutParams(layoutParams);

		bgImage = (ImageView) this.findViewById(ResourceUtil.getViewId(this,
				"share_ss_bg"));
		resultText = (TextView) this.findViewById(ResourceUtil.getViewId(this,
				"share_ss_text_result"));
		successText = (TextView) this.findViewById(ResourceUtil.getViewId(this,
				"share_ss_text_sucess"));

		contentManager = ContentManager2.instance(getApplicationContext());

		shareView = new ShareView(this);
		shareView.bindContext(this);
		String word = getIntent().getStringExtra("share_switcher_word");
		shareView.setContentWithTitle("software_help_hard", 9, word,
				contentManager.getShareUrl());

		shareView.setListener(new ShareResultListener(this));

		// The share view spans 80% of the display width, for example 576 of 720 pixels, with 30 dp
		// side margins and a 10 dp top margin.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				(int) (params.width * 0.8), LinearLayout.LayoutParams.FILL_PARENT);
		params1.setMargins(Dp2Px(30), Dp2Px(10), Dp2Px(30), 0);
		shareLayout.addView(shareView, params1);

		screenHeight = params.height;
		screenWidth = params.width;
	}

	/**
	 * Converts dp to pixels using the display density and rounds to nearest by adding 0.5 before
	 * truncating. For example, 10 dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
	 */
	public int Dp2Px(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Detaches ShareResultListener, which records events and finishes this activity, from the
		// share view after destruction.
		shareView.setListener((ShareListener) null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Extras are read again on every resume. A missing share_switcher yields -1, and a missing
		// show_word list yields null.
		switchType = this.getIntent().getIntExtra("share_switcher", -1);
		showWords = this.getIntent().getStringArrayListExtra("show_word");
		Resources res = getResources();

		int height = this.screenHeight;
		// The cast requires the scroll view's parent to be a RelativeLayout. Case 3 edits these
		// params, and they are applied after the switch for every page type.
		RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView
				.getLayoutParams();
		// Only 1 and 3 are handled. Any other value keeps the layout from XML and just scrolls to
		// the top.
		switch (switchType) {
		case 1: // share help page
			String keyOnce = res
					.getString(ResourceUtil.getStringId(this,
							"module_sharehelp_load_once"));
			// The load is recorded twice, once through recordOnce with the _once key and once
			// through record.
			DataCollector.getInstance(this).recordOnce(moduleKey, pageKey, keyOnce);
			String key = res.getString(ResourceUtil.getStringId(this,
					"module_sharehelp_load"));
			DataCollector.getInstance(this).record(moduleKey, pageKey, key);

			int width = this.screenWidth;

			helpLayout.setVisibility(View.VISIBLE);

			scrollView.setVisibility(View.GONE);
			bgImage.setImageResource(ResourceUtil.getDrawableId(this, "sharehelp_bg"));
			DisplayMetrics displayMetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);

			RelativeLayout widangeView = (RelativeLayout) findViewById(ResourceUtil
					.getViewId(this, "sharehelp_firstrelativelayout"));
			RelativeLayout.LayoutParams widangeParams = (android.widget.RelativeLayout.LayoutParams) widangeView
					.getLayoutParams();
			// Help-page sizes are scaled from a 480x800 reference. On a 720x1280 screen this block
			// is 585 by 216 pixels with a 128-pixel top margin.
			widangeParams.width = width * 390 / 480;
			widangeParams.height = height * 135 / 800;
			widangeParams.topMargin = height * 80 / 800;
			widangeView.setLayoutParams(widangeParams);

			Button fortbButton = (Button) findViewById(ResourceUtil.getViewId(this,
					"sharehelp_forwardtieba"));
			RelativeLayout.LayoutParams forParams = (android.widget.RelativeLayout.LayoutParams) fortbButton
					.getLayoutParams();
			// On the same 720x1280 screen the button is 435 by 80 pixels with a 24-pixel bottom
			// margin.
			forParams.width = width * 290 / 480;
			forParams.height = height * 50 / 800;
			forParams.bottomMargin = height * 15 / 800;
			fortbButton.setLayoutParams(forParams);

			RelativeLayout secondView = (RelativeLayout) findViewById(ResourceUtil
					.getViewId(this, "sharehelp_secondrelativelayout"));
			// This local ShareView is the one in the help layout, and it hides the field built in
			// onCreate.
			ShareView shareView = (ShareView) findViewById(ResourceUtil.getViewId(this,
					"sharehelp_shareview"));

			RelativeLayout.LayoutParams shareParams = (android.widget.RelativeLayout.LayoutParams) shareView
					.getLayoutParams();
			// Integer division truncates, so 1280 * 103 / 800 = 164.8 becomes 164.
			shareParams.topMargin = height * 103 / 800;

			shareView.setPage(ResourceUtil.getColorId(this, "color_text_2"));

			shareView.setContent("share_weixin", 9);
			shareView.bindContext(this);

			// The share view is 370/480 of the width but at least 190 dp. A 480-pixel-wide screen
			// gives 370, so if 190 dp is 380 pixels the minimum wins.
			if (width * 370 / 480 < ConvertUtils.dipToPx(this, 190)) {
				shareParams.width = ConvertUtils.dipToPx(this, 190);
			} else {
				shareParams.width = width * 370 / 480;
			}

			shareParams.leftMargin = ConvertUtils.dipToPx(this, 5);
			shareParams.rightMargin = ConvertUtils.dipToPx(this, 5);
			shareParams.height = ConvertUtils.dipToPx(this, 120);

			shareView.setListener(new ShareHelpListener(this));
			RelativeLayout.LayoutParams secondParams = (android.widget.RelativeLayout.LayoutParams) secondView
					.getLayoutParams();

			shareView.getPageCount();

			// The second block is just tall enough to hold the share view below its top margin.
			secondParams.height = shareParams.topMargin
					+ shareParams.height;

			secondParams.topMargin = height * 52 / 800;

			// When the minimum width was applied, the second block wraps the share view plus its 5
			// dp margins, and the first block is widened to match. Otherwise both blocks use
			// 390/480 of the width.
			if (shareParams.width == ConvertUtils.dipToPx(this, 190)) {
				secondParams.width = shareParams.width + shareParams.leftMargin
						+ shareParams.rightMargin;
				widangeParams.width = secondParams.width;
				widangeView.setLayoutParams(widangeParams);
			} else {
				secondParams.width = width * 390 / 480;
			}

			secondView.setLayoutParams(secondParams);
			shareView.setLayoutParams(shareParams);

			View shareTbView = (View) findViewById(ResourceUtil.getViewId(this,
					"sharehelp_forwardtieba"));

			// fortbButton and shareTbView are the same view, found by the same id.
			shareTbView.setOnClickListener(new HelpClickListener(this));

			break;
		case 3: // unlock success page
			String keySuccessOnce = res.getString(ResourceUtil.getStringId(this,
					"module_unlocksuccess_load_once"));
			DataCollector.getInstance(this)
					.recordOnce(moduleKey, pageKey, keySuccessOnce);
			String keySuccess = res.getString(ResourceUtil.getStringId(this,
					"module_unlocksuccess_load"));
			DataCollector.getInstance(this).record(moduleKey, pageKey, keySuccess);

			helpLayout.setVisibility(View.GONE);
			this.scrollView.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams layoutParamsScroll = scrollParams;
			// The scroll view fills the bottom two fifths of the screen: on a 1280-pixel screen it
			// is 512 high with a 768 top margin.
			layoutParamsScroll.height = height * 2 / 5;
			layoutParamsScroll.setMargins(0, 3 * height / 5, 0, 0);
			bgImage.setImageResource(ResourceUtil.getDrawableId(this,
					"image_ss_bg_share_sucess"));
			this.shareView.setVisibility(View.VISIBLE);
			this.shareView.setPage(ResourceUtil.getColorId(this, "color_text_2"));
			successText.setVisibility(View.VISIBLE);
			resultText.setVisibility(View.VISIBLE);
			// Two or more words fill both texts, and one word shows only the result text. A null
			// or empty list hides both.
			if (showWords != null && showWords.size() >= 2) {
				resultText.setText((CharSequence) showWords.get(0));
				successText.setText((CharSequence) showWords.get(1));
			} else if (showWords != null && showWords.size() == 1) {
				resultText.setText((CharSequence) showWords.get(0));
				successText.setVisibility(View.GONE);
			} else {
				successText.setVisibility(View.GONE);
				resultText.setVisibility(View.GONE);
			}

			break;
		}
		scrollView.setLayoutParams(scrollParams);
		// Posting defers the scroll until this onResume has returned.
		new Handler().post(new ScrollTopRunnable(this));
	}

}
