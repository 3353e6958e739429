/*
 * Shows the downloaded wallpapers of list type "-2" in a grid. onCreate registers a broadcast
 * receiver, finds the views and calls init, which builds the adapter over ContentManager's list.
 * The activity, its receiver and onResume share the adapter, selectionMode and imageCache. Tapping
 * an item opens DetailBroadCast at that position; a long press turns selection mode on and Back
 * turns it off. onResume asks ContentManager2 to check resources while the list is empty and
 * otherwise shows the grid. onStop recycles the preview bitmaps still attached to grid cells.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.view.content.adapter.LocalWallpaperAdapter;
import com.fentalix.screensaver.view.content.adapter.ViewHolder;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.WeakHashMap;

public class LSLocalActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {
	private int screenWidth;
	private int screenHeight;
	private boolean selectionMode = false;
	/**
	 * Weak-keyed image cache passed into the adapter; onStop empties it together with the
	 * adapter's images.
	 */
	private WeakHashMap imageCache;
	LocalWallpaperAdapter adapter;
	GridView gridView;
	ImageView noResultImage;
	private SharedPreferences prefs;

	private Button layoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,
				"activity_gridview_local"));

		// The cache must exist before init, because the adapter constructor receives it.
		imageCache = new WeakHashMap();

		DataCollector.getInstance(this).logEvent(
				getString(ResourceUtil.getStringId(this, "module_content")),
				getString(ResourceUtil.getStringId(this,
						"event_enter_classification")),
				getString(ResourceUtil.getStringId(this,
						"enter_classification_local")));

		IntentFilter filter = new IntentFilter();
		filter.addAction("screensaver_local_loaded");
		filter.addAction("screen_resource_deleted");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or
		// unregisterReceiver throws IllegalArgumentException.
		registerReceiver(receiver, filter);
		// The "like_name" preferences hold "choose_id_screen", the chosen item id that init and
		// onResume hand to the adapter.
		prefs = getSharedPreferences("like_name", Activity.MODE_PRIVATE);
		gridView = (GridView) findViewById(ResourceUtil.getViewId(this,
				"pro_gd"));
		gridView.setOnScrollListener(this);
		// Screen size is read before init because the adapter constructor takes both values.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		noResultImage = (ImageView) this.findViewById(ResourceUtil.getViewId(
				this, "gridview_local_image_noResult"));

		layoutButton = (Button) findViewById(ResourceUtil.getViewId(this,
				"gridview_local_layout_btn"));
		layoutButton.setOnClickListener(new DiyButtonClickListener(this));

		init();
	}

	private void init() {
		adapter = new LocalWallpaperAdapter(
				this,
				ContentManager.getInstance(this).getDownloadedList("-2"),
				screenWidth, screenHeight, imageCache);

		// When the random lock-screen setting is on, "-1" is passed as the chosen id instead of
		// the stored one.
		if (SettingsStore.getInstance(this).getBoolean("lock_screen_random")) {
			adapter.setChooseId("-1");
		} else {
			adapter.setChooseId(prefs.getString("choose_id_screen", null));
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only actions added to the filter in onCreate are delivered here, so getAction is
			// non-null on this path.
			if (intent.getAction()
					.equals("screensaver_local_loaded")) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if ("screen_resource_deleted".equals(intent.getAction())) {
				if (adapter != null) {
					// After a deletion the adapter's state is cleared and redrawn. If the deletion
					// left the list empty, the same resource check runs as in onResume.
					adapter.clearAll();
					adapter.notifyDataSetChanged();
				}

				if (ContentManager.getInstance(LSLocalActivity.this)
						.getDownloadedList("-2").size() == 0) {
					ContentManager2.getInstance(LSLocalActivity.this)
							.checkResources(new ModeChangeListener(LSLocalActivity.this));
				}

			} else if ("screen_resource_b_preview_loaded"
					.equals(intent.getAction())) {
				adapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (adapter != null) {
			adapter.release();
		}

		// Exceptions are swallowed so that unregisterReceiver below still runs.
		try {
			gridView.removeAllViewsInLayout();
		} catch (Exception e) {
		}

		unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// isFastClick drops rapid repeat taps, so a double tap opens one detail screen.
		if (!AudioTool.isFastClick()) {
			Intent intent = new Intent(this, DetailBroadCast.class);
			Bundle mBundle = new Bundle();
			// The position and the type "-2" let the detail screen index into this same downloaded
			// list.
			mBundle.putInt("comResourcePosition", position);
			mBundle.putString("comResourceType", "-2");
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Returns true only on the press that turns selection mode on; once the mode is on, later
		// long presses return false and are left unconsumed.
		if (!selectionMode) {
			selectionMode = true;
			adapter.setSelectionMode(selectionMode);
			adapter.notifyDataSetChanged();
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu opens the options menu. Back consumes the key only to leave selection mode; every
		// other case returns false without calling super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			super.openOptionsMenu();
			return true;
		case KeyEvent.KEYCODE_BACK:
			if (selectionMode) {
				selectionMode = false;
				adapter.setSelectionMode(selectionMode);
				adapter.notifyDataSetChanged();
				return true;
			}
			break;
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);

		// Runs on every return to the screen. The chosen id is read again so that a choice stored
		// while the screen was hidden shows up.
		if (ContentManager.getInstance(this)
				.getDownloadedList("-2").size() == 0) {
			ContentManager2.getInstance(this).checkResources(
					new ModeChangeListener(this));
		} else {

			gridView.setVisibility(View.VISIBLE);
			noResultImage.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.setChooseId(prefs.getString("choose_id_screen", null));
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Walks only the grid cells currently attached. Each bitmap is recycled and then detached
		// from its view, so recycled memory is never drawn. A preview drawable that is not a
		// BitmapDrawable would throw ClassCastException.
		int count = gridView.getChildCount();
		ImageView imageView = null;
		ViewHolder viewHolder;
		View childView;
		for (int i = 0; i < count; i++) {
			childView = gridView.getChildAt(i);
			if (childView != null && childView.getTag() != null) {
				viewHolder = (ViewHolder) childView.getTag();
				imageView = viewHolder.previewImage;
				if (imageView != null && imageView.getDrawable() != null) {
					Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable())
							.getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					imageView.setImageBitmap(null);
					imageView.setImageDrawable(null);
				}
			}
		}
		imageCache.clear();
		if (adapter != null) {
			adapter.releaseImages();
		}
		// Selection mode is turned off so the screen comes back in normal mode. The adapter is not
		// notified here; the redraw comes from onResume's notify when the list is not empty.
		if (selectionMode) {
			selectionMode = false;
			adapter.setSelectionMode(selectionMode);
		}
	}
}
