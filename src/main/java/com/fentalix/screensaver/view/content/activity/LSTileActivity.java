/*
 * Lists the downloaded resources of one type, read from the "comResourceType" extra, on top of
 * LSBaseTypeActivity. onCreate hides the header and icon grid, builds a ClassAdapter, may add one
 * rotating entrance entry and attaches the footer. loadData asks ContentManager for 18 items per
 * page. Replies arrive through TileDownloadCallback and TileLoadCallback, which are expected to
 * call onFirstPageLoaded or onNextPageLoaded. Those helpers refresh the adapter and clear
 * isRefreshing and isLoadingData. Scrolling to the last row requests the next page.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.adapter.ClassAdapter;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public class LSTileActivity extends LSBaseTypeActivity implements
		View.OnTouchListener, AbsListView.OnScrollListener {
	private String resourceType;
	/**
	 * Both callbacks are created once per activity and reused for every request.
	 */
	private ResultCallbackBase firstPageCallback = new TileDownloadCallback(
			this);
	private ResultCallbackBase nextPageCallback = new TileLoadCallback(this);

	/**
	 * The footer is hidden when the list holds 9 or fewer items. If onCreate left no adapter, one
	 * is built here and attached.
	 */
	static void onFirstPageLoaded(LSTileActivity activity) {
		activity.showList();
		if (activity.getResourceList().size() <= 9) {
			activity.footerView.setVisibility(View.GONE);
		}
		activity.isRefreshing = false;
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.adapter = new ClassAdapter(activity, activity.screenWidth,
					activity.screenHeight, ContentManager.getInstance(activity)
							.getDownloadedList(activity.getResourceType()));
			activity.listView.setAdapter(activity.adapter);
		}
		activity.listView.setEnabled(true);
		activity.isLoadingData = false;
	}

	static void onNextPageLoaded(LSTileActivity activity) {
		if (activity.getResourceList().size() <= 9) {
			activity.footerView.setVisibility(View.GONE);
		}
		activity.isRefreshing = false;
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		// Posts message what=1 to the base handler after 1000 ms; onScrollStateChanged sends the
		// same message immediately when scrolling goes idle.
		Message message = activity.handler.obtainMessage();
		message.what = 1;
		activity.handler.sendMessageDelayed(message, 1000L);
		activity.listView.setEnabled(true);
		activity.isLoadingData = false;
	}

	@Override
	protected final void handleBroadcast(Context context, Intent intent) {

	}

	@Override
	protected final void addFilterActions(IntentFilter filter) {

	}

	@Override
	protected final String getResourceType() {
		// The extra is read once and cached; later calls return the cached value.
		if (resourceType == null) {
			resourceType = getIntent().getStringExtra("comResourceType");
		}

		return resourceType;
	}

	@Override
	protected final List getResourceList() {
		return ContentManager.getInstance(this)
				.getDownloadedList(getResourceType());
	}

	@Override
	protected final ResultCallbackBase getFirstPageCallback() {
		return firstPageCallback;
	}

	@Override
	protected final ResultCallbackBase getNextPageCallback() {
		return nextPageCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.findViewById(
				ResourceUtil.getViewId(this, "class_layout_header"))
				.setVisibility(View.GONE);
		this.findViewById(
				ResourceUtil.getViewId(this, "class_grid_icons"))
				.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this
				.findViewById(
						ResourceUtil.getViewId(this, "calss_layout_inside"))
				.getLayoutParams();
		lp.setMargins(0,
				ConvertUtils.dipToPx(this, 5.0F), 0, 0);

		adapter = new ClassAdapter(this, screenWidth, screenHeight,
				ContentManager.getInstance(this).getDownloadedList(
						getResourceType()));

		// entrance item, rotating through the available entries on each visit
		boolean newType = getResourceType().equals("-4");
		// Picks one entrance entry per visit and stores its index, so the next visit shows the
		// following entry. Key "777" with "entrance_new_view_id" is used for type "-4"; every
		// other type uses "999" with "entrance_hot_view_id". With 3 entries, a stored index of -1
		// gives 0, 1 gives 2, and 2 wraps to 0. Any exception skips the entrance silently.
		try {
			String key;
			int mIndex = 0;
			int mCurrent = -1;
			if (newType) {
				key = "777";
				mCurrent = prefs.getInt("entrance_new_view_id", -1);
			} else {
				key = "999";
				mCurrent = prefs.getInt("entrance_hot_view_id", -1);
			}
			List entries = ConvertUtils.getEntries(getApplicationContext(), key);
			if (entries != null && entries.size() > 0) {
				if (mCurrent < entries.size() - 1) {
					mIndex = mCurrent + 1;
				}
				Entry entry = (Entry) ConvertUtils.getEntries(
						getApplicationContext(), key).get(mIndex);
				EntranceItemView entranceView = new EntranceItemView(this,
						entry, "mobi_h_entrance_item_fill");
				adapter.addEntryView(entranceView, entry);
				String mIndexStr = entry.getIntent().getStringExtra("index");
				// An index of "-1" is replaced by a random integer: random*100 is in [0,100), %15
				// puts it in [0,15), and +2 with the int cast gives a value from 2 to 16.
				if (mIndexStr != null && mIndexStr.equals("-1")) {
					mIndexStr = ""
							+ (int) (Math.random() * 100.0 % 15.0 + 2);
				}
				adapter.setIndexText(mIndexStr);

				SharedPreferences.Editor editor = prefs.edit();
				if (newType) {
					editor.putInt("entrance_new_view_id", mIndex);
				} else {
					editor.putInt("entrance_hot_view_id", mIndex);
				}
				// commit writes the index synchronously, so the rotation advances even if the
				// screen closes at once.
				editor.commit();
			}
		} catch (Exception e) {
		}

		// The footer is added before setAdapter; older ListView versions throw
		// IllegalStateException if a footer is added after the adapter is set.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		// On first display the footer is hidden when fewer than 6 items exist; the load callbacks
		// use a threshold of 9.
		if (getResourceList().size() < 6) {
			footerView.setVisibility(View.GONE);
		}

		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	protected final void loadData() {
		// An empty list requests page 1 and shows the loading view. Otherwise the next page is
		// (size-1)/18 + 2. For example, 18 items give 17/18 + 2 = 2, and 19 items give 18/18 + 2 =
		// 3.
		if (getResourceList().size() == 0) {
			ContentManager.getInstance(this).downloadScreenGroup(
					getResourceType(), 1, 18, null,
					firstPageCallback);
			showLoading();
		} else {
			ContentManager.getInstance(this).downloadScreenGroup(
					getResourceType(),
					(getResourceList().size() - 1) / 18 + 2,
					18, null, nextPageCallback);
			progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll events are ignored while the progress view is visible.
		if (progressView.getVisibility() == View.VISIBLE) {
			return;
		}

		// getCount includes the footer, so reaching the footer row requests a page unless a load
		// is already in progress.
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& !isLoadingData) {
			requestPage();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			Message message = handler.obtainMessage();
			message.what = 1;
			handler.sendMessage(message);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Records the touch x position in the base field lastTouchX and returns false, so the list
		// still handles the touch.
		lastTouchX = (int) event.getX();
		return false;
	}
}
