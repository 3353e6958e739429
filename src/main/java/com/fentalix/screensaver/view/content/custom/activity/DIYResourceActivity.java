/*
 * Base activity for a paged list of downloadable assemblies. loadInitialData picks online or
 * offline loading from network availability. The online path either shows cached items or requests
 * page 1, and scrolling to the end requests further pages; the offline path shows local items and
 * may start loadResourceById. The callbacks in this package report back through the
 * package-private fields here (footerView, hasMore, loadingMore, pendingRefresh, online).
 * Subclasses must create their list and loading views before calling super.onCreate, because
 * onCreate wires listeners to getListView() and starts a load at once.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.ResourceStateStore;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.EditorStateManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyAdapter;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public abstract class DIYResourceActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	protected abstract String getClassId();

	protected abstract View getLoadingView();

	protected abstract ListView getListView();

	protected abstract AssemblyAdapter getAdapter();

	protected abstract Object getCachedItems(final String id);

	protected abstract boolean canLoadMore(final boolean online);

	protected abstract void refreshHeader();

	protected abstract void createAdapter(final ArrayList items,
			final ScreenAssembly assembly);

	protected abstract Object getLocalItems(final String id);

	protected abstract void selectItem(final int x, final int y,
			final boolean online);

	/**
	 * Set when the activity is recreated from saved state; onCreate then skips the network check
	 * in loadInitialData.
	 */
	private boolean restored;
	/**
	 * X coordinate of the last touch on the list, kept so onItemClick can tell which column was
	 * hit.
	 */
	private int touchX;

	View footerView;

	ImageView footerProgress;

	private View footerLoading;

	private TextView footerLoadFail;
	/**
	 * One-based number of the last page requested; onScrollStateChanged increments it and loadErr
	 * rolls it back.
	 */
	private int currentPage = 1;

	/**
	 * Items per page requested, and also the threshold below which a response counts as the last
	 * page.
	 */
	int pageSize = 20;
	/**
	 * Cleared once no further page is expected (offline, a short page, a nomore status); it gates
	 * load-more on scroll.
	 */
	boolean hasMore = true;
	/**
	 * True while a load-more request is in flight, so scrolling cannot start a second one;
	 * LoadMoreCallback clears it.
	 */
	boolean loadingMore;

	/**
	 * Set to 1 by NetworkSettingsDialog before it opens system settings; onResume then reloads
	 * once and resets it.
	 */
	int pendingRefresh;

	/**
	 * Result of the last network check, passed to canLoadMore and selectItem.
	 */
	boolean online = true;

	View netDisconnectView;
	String refreshKey;

	/**
	 * Reloads the list when a screen_web_not_refresh broadcast carries the key given to
	 * setRefreshView; broadcasts without that extra are ignored.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getStringExtra("screen_web_socket_refresh_key") != null) {
				if (intent.getStringExtra("screen_web_socket_refresh_key")
						.equals(refreshKey)) {
					loadInitialData();
				}
			}
		}
	};

	protected void showLoadingView() {
		netDisconnectView.setVisibility(View.GONE);
		getLoadingView().setVisibility(View.VISIBLE);
		getListView().setVisibility(View.GONE);
	}

	protected void showListView() {
		getLoadingView().setVisibility(View.GONE);
		getListView().setVisibility(View.VISIBLE);
	}

	protected final void setRefreshView(View refreshView, String refreshKey) {
		netDisconnectView = refreshView;
		this.refreshKey = refreshKey;
	}

	final void refreshAdapter() {
		if (getListView() == null || getAdapter() == null) {
			return;
		}
		getAdapter().finishLoading();
		getAdapter().notifyDataSetChanged();
	}

	void loadInitialData() {
		if (ConvertUtils.isNetworkAvailable(this)) {
			online = true;
			loadOnline();
		} else {
			online = false;
			loadOffline();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("intent_classId", getClassId());
		EditorStateManager.getInstance(this).saveState(outState);
		ResourceStateStore.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}

	private void loadOnline() {
		hasMore = true;
		startLoading();
		// The footer is inflated once and reused by later reloads, but it is added to the list
		// again on every call.
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(
					ResourceUtil.getLayoutId(this, "layout_footerview"), null);
			footerLoading = footerView.findViewById(ResourceUtil.getId(this,
					"footview_layout_loading"));
			footerLoadFail = (TextView) footerView.findViewById(ResourceUtil
					.getId(this, "footview_load_fail"));
			footerLoadFail.setOnClickListener(this);
		}
		// Added before setAdapter, which ListView on older platform versions requires; it stays
		// hidden until a load-more starts.
		getListView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		footerProgress = (ImageView) footerView.findViewById(ResourceUtil.getId(
				this, "footerview_pro"));
		// The spinner animation is started on the footer's first pre-draw, once the view is
		// attached.
		FooterPreDrawListener footerListener = new FooterPreDrawListener(this);
		footerProgress.getViewTreeObserver().addOnPreDrawListener(
				footerListener);
		ArrayList cachedItems = (ArrayList) getCachedItems(getClassId());
		createAdapter(cachedItems, null);
		getListView().setAdapter(getAdapter());

		// A true result means the cache already holds items, so no request is made and the page
		// number is derived from the cache size; otherwise page 1 is requested.
		if (canLoadMore(online)) {
			stopLoading();
			AssemblyManager.getInstance();
			String classId = getClassId();
			int count = AssemblyCache.getInstance().getAssemblies(classId).size();
			// Pages already held: 40 items with pageSize 20 gives 2, 45 gives 45/20+1 = 3, and 0
			// gives 0, which is raised to 1.
			if (count % pageSize == 0) {
				count /= pageSize;
				if (count <= 0)
					count = 1;
				currentPage = count;
			} else {
				currentPage = count / pageSize + 1;
			}
			getAdapter().notifyDataSetChanged();
			refreshHeader();
		} else {
			ResourceLoadCallback resourceLoadCallback = new ResourceLoadCallback(
					this);
			AssemblyManager.getInstance().loadPreviewByClassId(this,
					getClassId(), 1, pageSize, resourceLoadCallback);
		}

	}

	private void loadOffline() {
		// Offline lists do not page, so scrolling to the end requests nothing.
		hasMore = false;
		ArrayList localItems = (ArrayList) getLocalItems(getClassId());
		createAdapter(localItems, null);
		getListView().setAdapter(getAdapter());
		// A false result starts loadResourceById with the loading view shown; AssemblyLoadCallback
		// completes the display.
		if (!canLoadMore(online)) {
			startLoading();
			AssemblyLoadCallback assemblyLoadCallback = new AssemblyLoadCallback(
					this);
			AssemblyManager.getInstance().loadResourceById(getClassId(), this,
					assemblyLoadCallback);
		} else {
			refreshAdapter();
			removeFooter();
		}

		refreshHeader();
	}

	private void startLoading() {
		showLoadingView();
		ListPreDrawListener listPreDrawListener = new ListPreDrawListener(
				this);
		getLoadingView().getViewTreeObserver().addOnPreDrawListener(
				listPreDrawListener);
	}

	final void stopLoading() {
		// The loading view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		showListView();
		((AnimationDrawable) getLoadingView().getBackground()).stop();
	}

	protected final void removeFooter() {
		new ToastHelper();
		if (hasMore) {
			hasMore = false;
		}
		// The footer exists only after loadOnline has inflated it.
		if (footerView != null) {
			getListView().removeFooterView(footerView);
		}
	}

	public void loadErr() {
		if (getListView() == null) {
			return;
		}
		if (getAdapter() == null) {
			return;
		}
		// When online and canLoadMore is false, no footer error is shown and the page number is
		// kept.
		if (online && !canLoadMore(online)) {
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		footerLoadFail.setVisibility(View.VISIBLE);
		footerLoading.setVisibility(View.GONE);
		// Rolling back the page makes the next load-more ask for the same page: a failed page 3
		// leaves 2, so the retry requests 3.
		currentPage = (currentPage - 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The state stores are restored before the list is wired, so the load that follows sees
		// their contents.
		if (savedInstanceState != null) {
			restored = true;

			ResourceStateStore resourceStateStore = ResourceStateStore
					.getInstance(this);
			resourceStateStore.restoreState(savedInstanceState);

			EditorStateManager editorStateManager = EditorStateManager
					.getInstance(this);
			editorStateManager.restoreState(savedInstanceState, this);
		}
		getListView().setOnItemClickListener(this);
		getListView().setOnScrollListener(this);
		getListView().setOnTouchListener(this);
		IntentFilter intentFilter = new IntentFilter("screen_web_not_refresh");
		registerReceiver(this.refreshReceiver, intentFilter);
		// A recreated activity chooses the load path from the online field without a new network
		// check.
		if (restored) {
			if (this.online) {
				loadOnline();
			} else {
				loadOffline();
			}
		} else {
			loadInitialData();
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (getAdapter() == null) {
			return;
		}
		// The left half of the list gives column 0 and the right half column 1: with a width of
		// 720, a touch at x 400 gives column 1.
		int columnId = touchX < getListView().getWidth() / 2 ? 0 : 1;
		// List positions count header rows; one is subtracted when any header exists, so a tap on
		// the header gives -1.
		if (getListView().getHeaderViewsCount() != 0) {
			position -= 1;
		}
		selectItem(columnId, position, online);
	}

	@Override
	protected void onResume() {
		// Runs once, on return from the system settings screen opened by NetworkSettingsDialog.
		if (pendingRefresh == 1) {
			loadInitialData();
			pendingRefresh = 0;
		}
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes header and footer rows, so this fires when the very last row is
		// visible and more pages may exist.
		if ((view.getLastVisiblePosition() == view.getCount() - 1)
				&& (hasMore)) {
			if (getAdapter() != null) {
				getAdapter().setScrolling(false);
			}
			getAdapter().refreshVisibleItems();
			if ((!loadingMore) && (online)) {
				footerView.setVisibility(View.VISIBLE);
				footerLoading.setVisibility(View.VISIBLE);
				footerLoadFail.setVisibility(View.GONE);
				loadingMore = true;
				// The page number is advanced before the request, and the cached list and its size
				// are passed so LoadMoreCallback can measure how many items arrived.
				currentPage = currentPage + 1;
				ArrayList cachedItems = (ArrayList) getCachedItems(getClassId());
				int count = cachedItems.size();
				LoadMoreCallback loadMoreCallback = new LoadMoreCallback(
						this, cachedItems, count);
				AssemblyManager.getInstance().loadPreviewByClassId(this,
						getClassId(), currentPage, pageSize, loadMoreCallback);
			}
		} else {
			// 0 is idle, 1 touch scrolling and 2 flinging; the adapter is put in scrolling mode
			// during motion and refreshes the visible rows once idle.
			if (scrollState == 0) {
				if (getAdapter() != null) {
					getAdapter().setScrolling(false);
				}
				getAdapter().refreshVisibleItems();
			}
			if ((scrollState == 1) || (scrollState == 2)) {
				if (getAdapter() != null) {
					getAdapter().setScrolling(true);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchX = (int) event.getX();
		// Returning false leaves the touch to the list, so item clicks still fire.
		return false;
	}

}
