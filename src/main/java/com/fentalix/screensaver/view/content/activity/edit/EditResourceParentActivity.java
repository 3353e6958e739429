/*
 * Shows a paged list of the assemblies that share one class id. The entries come from the network
 * cache when a network is available, otherwise from local storage, and the source is kept across
 * recreation. Network pages are requested 21 items at a time. A footer view shows loading progress
 * or a tap-to-retry message, and callbacks drive the loading, list and finished states through
 * showListState, finishLoad and loadErr. Subclasses provide the list, adapter, header and loading
 * views and decide what a tapped cell does. Broadcasts trigger a full reload or an update of the
 * adapter's recommended entry.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.convert.util.DeviceUtil;
import com.velnemex.entrance.tools.push.TimeManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceStateStore;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.EditorStateManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyAdapter;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.ListPullHelper;

import java.util.ArrayList;

public abstract class EditResourceParentActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Set when onCreate receives a saved bundle, so loading reuses the saved data source instead
	 * of rechecking the network.
	 */
	private boolean restored;
	/** 数据来源：0 网络，1 本地 */
	private int dataSource;
	/**
	 * Last requested network page, counted from 1; incremented before each next-page request and
	 * decremented on failure.
	 */
	private int pageIndex = 1;
	ImageView footerProgressImage;

	/**
	 * 刷新广播对应的key
	 */
	String refreshKey;
	CommonResource commonResource;
	protected ScreenAssembly screenAssembly;
	/**
	 * When true, finishLoad shows a one-time "no resource" toast; local loads and fully cached
	 * lists clear it.
	 */
	boolean emptyToastPending = true;

	/**
	 * When set to 1, the next onResume reloads the list and resets it to 0.
	 */
	int needRefresh;
	/**
	 * Guards loadNextPage so only one page request is made at a time.
	 */
	boolean loadingMore;
	/** 是否还有下一页 */
	boolean hasMore = true;
	View footerView;
	private View footerLoadingView;
	private TextView footerFailText;
	View emptyView;

	ListPullHelper listHelper;

	/**
	 * Horizontal touch position that onItemClick uses to pick the tapped column of a row.
	 */
	int touchX;


	final void loadData() {
		// The source is decided on every call, so a reload after the network comes back switches
		// from local to network data.
		if (DeviceUtil.isNetworkAvailable(this)) {
			dataSource = 0;
			loadFromNetwork();
		} else {
			dataSource = 1;
			loadFromLocal();
		}
	}

	private void loadFromLocal() {
		// Local data never triggers the "no resource" toast.
		emptyToastPending = false;
		AssemblyManager.getInstance();
		ArrayList list = AssemblyCache.getInstance().getLocalAssemblies(screenAssembly.getClassId());
		setupAdapter(list, AssemblyManager.getInstance().getRecommendAssembly(screenAssembly
				.getClassId()));
		getListView().setAdapter(getAdapter());
		// An empty local cache keeps the loading state on screen and asks the manager to load this
		// class; the callback gets the same list instance.
		if (list.size() == 0) {
			showLoadingState();

			ParentLoadCallback callback = new ParentLoadCallback(this, list);
			AssemblyManager.getInstance().loadResourceById(screenAssembly.getClassId(), this, callback);
		} else {
			refreshAdapter();
			finishLoad();
		}
		updateHeader();
	}

	private void loadFromNetwork() {
		emptyToastPending = true;

		showLoadingState();
		// The footer is inflated once and reused on later network loads; it stays hidden until a
		// next page is requested.
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "layout_footerview"), null);
			footerLoadingView = footerView.findViewById(ResourceUtil.getId(this, "footview_layout_loading"));
			footerFailText = (TextView) footerView.findViewById(ResourceUtil.getId(this, "footview_load_fail"));
			footerFailText.setOnClickListener(this);
		}
		getListView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		footerProgressImage = (ImageView) footerView.findViewById(ResourceUtil.getId(this, "footerview_pro"));
		footerProgressImage.getViewTreeObserver().addOnPreDrawListener(new ParentListAnimationStarter(this));

		AssemblyManager.getInstance();
		ArrayList list = AssemblyCache.getInstance().getAssemblies(screenAssembly.getClassId());
		ScreenAssembly recommendAssembly = AssemblyManager.getInstance().getRecommendAssembly(
				this.screenAssembly.getClassId());
		// With no recommended assembly yet, the current assembly is saved through the manager,
		// while the adapter below is still built with null.
		if (recommendAssembly == null) {
			// 手动设置recommand assembly
			AssemblyManager.getInstance().saveAssembly(
					this, this.commonResource, this.screenAssembly);
		}

		setupAdapter(list, recommendAssembly);
		getListView().setAdapter(getAdapter());
		int size = list.size();
		if (size > 0) {
			showListState();
			// A list already marked finished is shown as complete; finishLoad also removes the
			// paging footer.
			if (hasCachedData()) {
				emptyToastPending = false;
				refreshAdapter();
				finishLoad();
			} else {
				// Derives the page already loaded from the cached count, e.g. 42 cached items give
				// page 2 so the next request asks for page 3; 30 items give page 1.
				pageIndex = size / 21;
				getAdapter().notifyDataSetChanged();
			}
			updateHeader();
		} else {
			ResourceDownloadCallback callback = new ResourceDownloadCallback(this, list);
			// Nothing cached: request page 1 with 21 items per page.
			AssemblyManager.getInstance().loadPreview(this, this.screenAssembly, 1, 21, callback);
		}
	}

	protected abstract void setupAdapter(ArrayList list, ScreenAssembly recommendAssembly);

	final void loadNextPage() {
		// Paging applies only to network data (source 0) and is skipped while a request is in
		// flight.
		if (!loadingMore && dataSource != 1) {
			footerView.setVisibility(View.VISIBLE);
			footerLoadingView.setVisibility(View.VISIBLE);
			footerFailText.setVisibility(View.GONE);

			loadingMore = true;
			// The page number advances before the request; loadErr steps it back if the request
			// fails.
			pageIndex++;
			AssemblyManager.getInstance();
			ArrayList list = AssemblyCache.getInstance().getAssemblies(screenAssembly.getClassId());
			int size = list.size();
			// The callback receives the cache list and its size as it was before the new page
			// arrives.
			ResourceAppendCallback callback = new ResourceAppendCallback(EditResourceParentActivity.this,
					list, size);
			AssemblyManager.getInstance().loadPreview(EditResourceParentActivity.this, this.screenAssembly,
					pageIndex, 21, callback);
		}
	}

	final void refreshAdapter() {
		if (getListView() != null && getAdapter() != null) {
			getAdapter().resetData();
			getAdapter().notifyDataSetChanged();
		}
	}

	private void showLoadingState() {
		// emptyView is dereferenced here, so subclasses must call setEmptyView before
		// super.onCreate starts loading.
		emptyView.setVisibility(View.GONE);
		getLoadingView().setVisibility(View.VISIBLE);
		getListView().setVisibility(View.GONE);
		getLoadingView().getViewTreeObserver().addOnPreDrawListener(new ParentHeaderAnimationStarter(this));
	}

	final void showListState() {
		getLoadingView().setVisibility(View.GONE);
		getListView().setVisibility(View.VISIBLE);

		// Requires the loading view's background to be an AnimationDrawable.
		AnimationDrawable ainm = (AnimationDrawable) getLoadingView().getBackground();
		ainm.stop();
	}

	/**
	 * 获得加载中的视图
	 */
	protected abstract View getLoadingView();

	/**
	 * 点击的时候
	 * @param columnIndex
	 * @param rowIndex
	 * @param recommendAssembly
	 * @param dataSource
	 */
	protected abstract void onAssemblyClicked(int columnIndex, int rowIndex, ScreenAssembly recommendAssembly,
	                                          int dataSource);

	/**
	 * refreshKey is compared against refresh broadcasts; a matching broadcast reloads the list.
	 */
	protected final void setEmptyView(View view, String rootKey) {
		this.emptyView = view;
		this.refreshKey = rootKey;
	}

	protected abstract View getHeaderView();

	protected abstract ListView getListView();

	/**
	 * 判断缓存
	 */
	protected abstract boolean hasCachedData();

	/**
	 * 标记完成
	 */
	protected abstract void refreshData();

	protected abstract int getColumnCount();

	protected abstract AssemblyAdapter getAdapter();

	protected abstract void updateHeader();

	protected void clearAdapter() {
		getAdapter().clearData();
	}

	/**
	 * 加载结束：需要时提示没有资源，并移除底部加载视图
	 */
	protected final void finishLoad() {
		// Only network lists are marked finished, so local data is fetched again on the next
		// network load.
		if (dataSource == 0) {
			refreshData();
		}
		ToastHelper toast = new ToastHelper();
		if (emptyToastPending) {
			toast.show(this, this.getResources().getString(
					ResourceUtil.getStringId(EditResourceParentActivity.this, "toast_resource_hasnot_resource")), 1);
			emptyToastPending = false;
		}
		if (this.footerView != null) {
			getListView().removeFooterView(this.footerView);
		}
	}

	protected final ScreenAssembly getScreenAssembly() {
		return this.screenAssembly;
	}

	public void loadErr() {
		if (this.getListView() == null || this.getAdapter() == null) {
			return;
		}
		AssemblyManager.getInstance();
		ArrayList list = AssemblyCache.getInstance().getAssemblies(screenAssembly.getClassId());
		// With items already shown, the footer switches to its retry text. The page number is
		// stepped back, e.g. a failed page 3 returns to 2 and a retry requests page 3 again. An
		// empty list leaves the footer unchanged.
		if (list.size() != 0) {
			this.footerView.setVisibility(View.VISIBLE);
			this.footerFailText.setVisibility(View.VISIBLE);
			this.footerLoadingView.setVisibility(View.GONE);
			pageIndex--;
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the footer's failure text retries the same page.
		if (v == footerFailText) {
			loadNextPage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			// Fresh start: the assembly and its resource arrive as parcelables from the launching
			// intent.
			this.screenAssembly = getIntent().getParcelableExtra("edit_assembly");
			this.commonResource = getIntent().getParcelableExtra("edit_commonresource");
		} else {
			restored = true;
			ResourceStateStore.getInstance(this).restoreState(savedInstanceState);
			EditorStateManager.getInstance(this).restoreState(savedInstanceState, this);
			TimeManager.restoreState(savedInstanceState);
			this.screenAssembly = savedInstanceState.getParcelable("save_assembly");
			this.commonResource = savedInstanceState.getParcelable("save_commonresource");
			this.dataSource = savedInstanceState.getInt("bundle_data_from_where");
		}

		// Listeners and receivers are set up before any load so callbacks and broadcasts arriving
		// during loading are handled.
		getListView().setOnItemClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("recommend_assembly_loaded");
		filter.addAction("recommend_assembly_loaderror");
		filter.addAction("server_err");
		filter.addAction("download_err");
		this.registerReceiver(assemblyReceiver, filter);

		IntentFilter refreshFilter = new IntentFilter("screen_web_not_refresh");
		this.registerReceiver(refreshReceiver, refreshFilter);

		listHelper = new ResourceScrollListener(this, this);
		listHelper.setupSimple(getHeaderView(), getListView(), false);
		listHelper.attachListeners();

		// After recreation the saved source is reused directly; only a fresh start checks the
		// network.
		if (!restored) {
			loadData();
		} else if (dataSource == 0) {
			loadFromNetwork();
		} else if (dataSource == 1) {
			loadFromLocal();
		}
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is checked for null first; only broadcasts carrying this screen's refresh
			// key trigger a reload.
			if (intent.getStringExtra("screen_web_socket_refresh_key") != null
					&& intent.getStringExtra("screen_web_socket_refresh_key").equals(refreshKey)) {
				loadData();
			}
		}
	};

	private BroadcastReceiver assemblyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Of the registered actions, only a loaded recommended assembly updates the adapter;
			// it is refetched from the manager rather than read from the intent.
			if (intent.getAction().equals("recommend_assembly_loaded")) {
				ScreenAssembly recommendAssembly = AssemblyManager.getInstance().getRecommendAssembly(
						screenAssembly.getClassId());

				getAdapter().setRecommendAssembly(recommendAssembly);
				getAdapter().notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Receivers registered in onCreate are unregistered here.
		this.unregisterReceiver(assemblyReceiver);
		this.unregisterReceiver(refreshReceiver);

		if (this.footerView != null) {
			if (getListView() != null && this.footerView != null) {
				getListView().removeFooterView(this.footerView);
			}
			this.footerView = null;
			if (listHelper != null) {
				listHelper.removeHeader();
			}
		}
		this.screenAssembly = null;
		this.commonResource = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (null == getAdapter()) {
			return;
		}
		ScreenAssembly recommendAssembly = AssemblyManager.getInstance().getRecommendAssembly(
				this.screenAssembly.getClassId());
		int columnIndex = 0;
		// For three columns each third of the list width is one column. E.g. width 900 gives
		// borders at 300 and (900/3)<<1 = 600. touchX 250 is column 0, 700 is column 2, and
		// exactly 300 or 600 is column 1. Any count other than 2 or 3 leaves column 0.
		if (getColumnCount() == 3) {
			if (touchX < getListView().getWidth() / 3)
				columnIndex = 0;
			else if (touchX > getListView().getWidth() / 3 << 1) {
				columnIndex = 2;
			} else {
				columnIndex = 1;
			}
		} else if (getColumnCount() == 2) {
			if (touchX < getListView().getWidth() / 2)
				columnIndex = 0;
			else {
				columnIndex = 1;
			}
		}

		int rowIndex;
		// Any header view shifts positions by exactly one, so row 0 is the first data row.
		if (getListView().getHeaderViewsCount() != 0) {
			rowIndex = position - 1;
		} else {
			rowIndex = position;
		}
		this.onAssemblyClicked(columnIndex, rowIndex, recommendAssembly, dataSource);

	}

	@Override
	protected void onResume() {

		if (this.needRefresh == 1) {
			loadData();
			this.needRefresh = 0;
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("save_commonresource", this.commonResource);
		outState.putParcelable("save_assembly", this.screenAssembly);
		outState.putInt("bundle_data_from_where", dataSource);

		// Keys here must match those read in onCreate.
		TimeManager.saveState(outState);
		EditorStateManager.getInstance(this).saveState(outState);
		ResourceStateStore.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
