package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DIY 编辑器底部的组件目录。<p>
 * 一行类别标签（右侧是保存按钮），下面一条横向的组件条（每页 4 个缩略图）；按住上方的把手向上拖，
 * 拉出该类别的完整组件列表（每行 4 个）。点中组件交给 {@link AssemblyManager} 应用到预览，
 * 组件条或列表到底时加载下一页，本地图片/文字类别的第一格打开本地图片。
 */
public final class EditTagViews extends LinearLayout {

	/**
	 * 标签被操作时的回调
	 */
	interface TagListener {
		void onTagAction(String tag, int action);
	}

	private static final float TAG_HEIGHT = 40.0F;
	private static final float TAG_WIDTH = 70.0F;
	private static final float HANDLE_HEIGHT = 24.0F;

	AssemblyManager provider;
	TagListener tagListener;
	private ArrayList types;
	/** 正在显示组件的类别 */
	CustomAssemblyType lastType;
	/** 标签行选中的类别 */
	CustomAssemblyType currentType;
	String currentTag;
	/** 加载失败后点击重试的类别 */
	CustomAssemblyType selection;

	HorizontalDoubleGridView categoryView;
	HorizontalDoubleGridView assemblyScroller;
	ListView assemblyList;
	View footerView;
	private View stripStatus;
	ImageView dragHandle;
	View entryView;
	LinearLayout panelView;
	LinearLayout.LayoutParams scrollParams;

	private DiyResourceAdapter stripAdapter;
	private AssemblyGridAdapter listAdapter;
	private List shownList;

	/** 类别id -> (组件id -> 缩略图软引用) */
	HashMap bitmapCaches = new HashMap();
	/** 类别id -> 正在应用的组件，应用完成前不响应该类别的点击 */
	HashMap assembliesByType = new HashMap();
	private boolean loading;

	int touchDownX;
	int downX;
	int lastY = -1;
	int viewWidth;
	int itemWidth;
	int thumbSize;
	private int tagHeight;
	private int handleHeight;
	boolean idle = true;
	boolean snapEnabled = true;

	public EditTagViews(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setOnTouchListener(new PassTouchListener(this));
		viewWidth = ConvertUtils.getScreenWidth(context);
		itemWidth = viewWidth;
		thumbSize = viewWidth / 4 - ConvertUtils.dipToPx(context, 3.0F);
		tagHeight = ConvertUtils.dipToPx(context, TAG_HEIGHT);
		handleHeight = ConvertUtils.dipToPx(context, HANDLE_HEIGHT);

		panelView = new LinearLayout(context);
		panelView.setOrientation(VERTICAL);

		// 拖动把手
		dragHandle = new ImageView(context);
		dragHandle.setImageResource(ResourceUtil.getDrawableId(context, "image_diy_editor_drag_handle"));
		LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, handleHeight);
		handleParams.gravity = Gravity.CENTER_HORIZONTAL;
		panelView.addView(dragHandle, handleParams);
		panelView.setOnTouchListener(new ScrollTouchListener(this, dragHandle));

		// 类别标签 + 保存
		LinearLayout tagRow = new LinearLayout(context);
		tagRow.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
		tagRow.setOnTouchListener(new ConsumeTouchListener(this));
		categoryView = new HorizontalDoubleGridView(context);
		categoryView.setListener(new CategorySelectionListener(this));
		tagRow.addView(categoryView, new LinearLayout.LayoutParams(0, tagHeight, 1));
		TextView saveButton = new TextView(context);
		saveButton.setText("保存");
		saveButton.setTextColor(Color.WHITE);
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setPadding(tagHeight / 2, 0, tagHeight / 2, 0);
		saveButton.setOnClickListener(new ProviderClickListener(this));
		tagRow.addView(saveButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight));
		panelView.addView(tagRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tagHeight));

		// 横向组件条
		FrameLayout strip = new FrameLayout(context);
		strip.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
		assemblyScroller = new HorizontalDoubleGridView(context);
		assemblyScroller.setListener(new AssemblySelectionListener(this));
		assemblyScroller.setOnTouchListener(new ScrollerTouchUpListener(this));
		assemblyScroller.getGrid().setOnTouchListener(new ScrollerTouchDownListener(this));
		strip.addView(assemblyScroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, thumbSize));
		stripStatus = createStatusView(new ToggleOutlineAltClickListener(this));
		ImageView stripProgress = (ImageView) stripStatus.findViewById(ResourceUtil.getId(context, "footerview_pro"));
		stripProgress.getViewTreeObserver().addOnPreDrawListener(new RefreshAnimationStarter(this, stripProgress));
		strip.addView(stripStatus, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		panelView.addView(strip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, thumbSize));

		// 拉出的完整列表
		assemblyList = new ListView(context);
		assemblyList.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
		assemblyList.setCacheColorHint(0);
		footerView = createStatusView(new ToggleOutlineClickListener(this));
		ImageView footerProgress = (ImageView) footerView.findViewById(ResourceUtil.getId(context, "footerview_pro"));
		footerProgress.getViewTreeObserver().addOnPreDrawListener(new LoadingAnimationStarter(this, footerProgress));
		assemblyList.addFooterView(footerView, null, false);
		assemblyList.setOnScrollListener(new AssemblyListScrollListener(this));
		assemblyList.setOnItemClickListener(new AssemblyItemClickListener(this));
		panelView.addView(assemblyList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		// 面板从顶部下移 topMargin，收起时只露出把手、标签和组件条
		scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ConvertUtils.getScreenHeight(context));
		scrollParams.topMargin = getClosedMargin();
		addView(panelView, scrollParams);
	}

	private View createStatusView(View.OnClickListener retryListener) {
		View status = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "layout_footerview"), null);
		status.findViewById(ResourceUtil.getId(getContext(), "footview_load_fail"))
				.setOnClickListener(retryListener);
		status.setVisibility(View.GONE);
		return status;
	}

	private void setStatus(View status, boolean failed) {
		status.findViewById(ResourceUtil.getId(getContext(), "footview_layout_loading"))
				.setVisibility(failed ? View.GONE : View.VISIBLE);
		status.findViewById(ResourceUtil.getId(getContext(), "footview_load_fail"))
				.setVisibility(failed ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示加载中/加载失败：组件条还没有内容时显示在组件条上，列表显示在底部
	 */
	private void showStatus(boolean failed) {
		boolean empty = shownList == null || shownList.size() == 0;
		stripStatus.setVisibility(empty ? View.VISIBLE : View.GONE);
		assemblyScroller.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
		setStatus(stripStatus, failed);
		setStatus(footerView, failed);
		footerView.setVisibility(View.VISIBLE);
	}

	private int getClosedMargin() {
		return scrollParams.height - handleHeight - tagHeight - thumbSize;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scrollParams.height = h;
		scrollParams.topMargin = getClosedMargin();
		post(new Runnable() {
			@Override
			public void run() {
				panelView.setLayoutParams(scrollParams);
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 点中的是一页/一行 4 个组件中的哪一个，由按下的横坐标决定
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = (int) ev.getX();
		}
		return false;
	}

	public void setAssemblyManager(AssemblyManager manager) {
		this.provider = manager;
	}

	public void setTypes(ArrayList types) {
		this.types = types;
		int tagWidth = ConvertUtils.dipToPx(getContext(), TAG_WIDTH);
		CategoryTagAdapter adapter = new CategoryTagAdapter(getContext(), tagWidth, tagHeight, types);
		categoryView.setupGrid(adapter, tagWidth, tagHeight, 1);
		if (lastType == null && types.size() > 0) {
			adapter.setSelectedIndex(0);
			currentType = (CustomAssemblyType) types.get(0);
			showAssemblies(currentType);
		}
	}

	/**
	 * 选中id为typeId的类别并显示它的组件
	 */
	public void selectTag(String typeId) {
		if (types == null) {
			return;
		}
		for (int i = 0; i < types.size(); i++) {
			CustomAssemblyType type = (CustomAssemblyType) types.get(i);
			if (type.getId().equals(typeId)) {
				CategoryTagAdapter adapter = (CategoryTagAdapter) categoryView.getGrid().getAdapter();
				adapter.setSelectedIndex(i);
				adapter.notifyDataSetChanged();
				currentType = type;
				if (lastType == null || !lastType.getId().equals(typeId)) {
					showAssemblies(type);
				}
				return;
			}
		}
	}

	/**
	 * 显示类别的组件，还没有时加载第一页
	 */
	public void showAssemblies(CustomAssemblyType type) {
		lastType = type;
		selection = type;
		List list = provider.getAssemblies(type);
		if (list.size() == 0) {
			shownList = null;
			loading = true;
			showStatus(false);
			provider.setAssemblyCount(type, 0);
		} else {
			showAssemblies(type, list);
		}
	}

	/**
	 * 类别的组件已加载（list 为该类别已有的全部组件）
	 */
	public void showAssemblies(CustomAssemblyType type, List list) {
		if (lastType == null || !lastType.getId().equals(type.getId())) {
			return;
		}
		loading = false;
		if (list.size() == 0) {
			shownList = null;
			showStatus(true);
			return;
		}
		if (list == shownList) {
			stripAdapter.notifyDataSetChanged();
			assemblyScroller.updateGrid(stripAdapter, itemWidth, thumbSize, 1);
			listAdapter.notifyDataSetChanged();
		} else {
			HashMap cache = (HashMap) bitmapCaches.get(type.getId());
			if (cache == null) {
				cache = new HashMap();
				bitmapCaches.put(type.getId(), cache);
			}
			// 本地图片、文字模板类别的第一格用来导入本地内容
			if (type.getId().equals("1") || type.getId().equals("7")) {
				int header = ResourceUtil.getDrawableId(getContext(), "image_diy_editor_local_add");
				stripAdapter = new DiyResourceAdapter(getContext(), itemWidth, thumbSize, header, list, cache);
				listAdapter = new AssemblyGridAdapter(getContext(), thumbSize, thumbSize, header, list, cache);
			} else {
				stripAdapter = new DiyResourceAdapter(getContext(), itemWidth, thumbSize, list, cache);
				listAdapter = new AssemblyGridAdapter(getContext(), thumbSize, thumbSize, list, cache);
			}
			stripAdapter.setBindCallback(new ViewCacheHolder(this, type, stripAdapter));
			listAdapter.setThumbnailRefresher(new ThumbnailRefresher(this, listAdapter, type));
			assemblyScroller.setupGrid(stripAdapter, itemWidth, thumbSize, 1);
			assemblyScroller.scrollTo(0, 0);
			assemblyList.setAdapter(listAdapter);
			shownList = list;
		}
		stripStatus.setVisibility(View.GONE);
		assemblyScroller.setVisibility(View.VISIBLE);
		setStatus(footerView, false);
		footerView.setVisibility(stripAdapter.hasMoreItems() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 类别已经没有更多组件
	 */
	public void showNoMore(CustomAssemblyType type) {
		if (lastType == null || !lastType.getId().equals(type.getId())) {
			return;
		}
		loading = false;
		footerView.setVisibility(View.GONE);
		if (shownList != null) {
			stripAdapter.hideLoadingItem();
			stripAdapter.notifyDataSetChanged();
			assemblyScroller.updateGrid(stripAdapter, itemWidth, thumbSize, 1);
		} else {
			// 类别里一个组件也没有：可点击重试
			showStatus(true);
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 类别加载失败，点击提示重试
	 */
	public void showLoadFailed(CustomAssemblyType type) {
		if (lastType == null || !lastType.getId().equals(type.getId())) {
			return;
		}
		loading = false;
		selection = type;
		showStatus(true);
	}

	/**
	 * 重新加载类别的下一页
	 */
	void applySelection(CustomAssemblyType type) {
		if (type == null || provider == null || loading) {
			return;
		}
		loading = true;
		showStatus(false);
		provider.setAssemblyCount(type, provider.getAssemblies(type).size());
	}

	/**
	 * 组件应用到预览完成（ok 为是否成功）
	 */
	public void onAssemblyApplied(ScreenAssembly assembly, boolean ok) {
		assembliesByType.values().remove(assembly);
		if (stripAdapter != null) {
			stripAdapter.setSelectedId(null);
			stripAdapter.notifyDataSetChanged();
			listAdapter.setSelectedId(null);
			listAdapter.notifyDataSetChanged();
		}
		if (!ok) {
			Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "toast_down_res_fail"),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 编辑器关闭：丢掉缓存的缩略图和状态
	 */
	public void reset() {
		bitmapCaches.clear();
		assembliesByType.clear();
		shownList = null;
		lastType = null;
	}

	/**
	 * 拖动列表：dy>0 向下收起，dy<0 向上拉出
	 */
	public void moveList(int dy) {
		int top = scrollParams.topMargin + dy;
		if (top > getClosedMargin()) {
			top = getClosedMargin();
		}
		if (top < 0) {
			top = 0;
		}
		scrollParams.topMargin = top;
		panelView.setLayoutParams(scrollParams);
	}

	/**
	 * 手指离开把手：结束拖动，列表露出时加载它的缩略图
	 */
	public void moveScreenMinus() {
		lastY = -1;
		if (scrollParams.topMargin < getClosedMargin()) {
			loadVisibleThumbnails(this);
		}
	}

	private boolean isStripNearEnd() {
		View content = assemblyScroller.getChildAt(0);
		return content != null
				&& assemblyScroller.getScrollX() + viewWidth >= content.getWidth() - itemWidth / 2;
	}

	private boolean isListAtEnd() {
		return scrollParams.topMargin < getClosedMargin()
				&& assemblyList.getLastVisiblePosition() >= assemblyList.getCount() - 1;
	}

	/**
	 * 组件条或列表到底时加载下一页
	 */
	static void loadMoreIfNeeded(EditTagViews v) {
		if (v.loading || v.lastType == null || v.stripAdapter == null
				|| !v.stripAdapter.hasMoreItems()) {
			return;
		}
		if (!v.isStripNearEnd() && !v.isListAtEnd()) {
			return;
		}
		v.loading = true;
		v.setStatus(v.footerView, false);
		v.provider.setAssemblyCount(v.lastType, v.provider.getAssemblies(v.lastType).size());
	}

	/**
	 * 刷新组件条和列表，露出的组件加载缩略图
	 */
	static void loadVisibleThumbnails(EditTagViews v) {
		if (v.assemblyScroller.getGrid().getAdapter() != null) {
			v.post(new AdapterRefreshTask(v));
		}
		if (v.listAdapter != null) {
			v.listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 组件条滚动到了 scrollX
	 */
	static void onScrollerMoved(EditTagViews v, int scrollX) {
		if (!v.loading && v.stripAdapter != null && v.stripAdapter.hasMoreItems() && v.isStripNearEnd()) {
			new Handler().post(new LoadMoreTask(v));
		}
	}

	/**
	 * 点中组件：标记为应用中并交给 provider 应用到预览
	 */
	static void selectAssembly(EditTagViews v, ScreenAssembly assembly,
			DiyResourceAdapter stripAdapter, AssemblyGridAdapter listAdapter) {
		if (assembly == null) {
			return;
		}
		v.assembliesByType.put(v.lastType.getId(), assembly);
		v.stripAdapter.setSelectedId(assembly.getId());
		v.stripAdapter.notifyDataSetChanged();
		v.listAdapter.setSelectedId(assembly.getId());
		v.listAdapter.notifyDataSetChanged();
		v.provider.saveAssembly(assembly);
	}
}
