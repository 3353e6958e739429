package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
// 同包的 AssemblyManager 是组件目录的接口，这里用的是组件管理器
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文字模块的字体：横向列出字体组件（类别 13，联网时分页从服务端取，否则列本地已下载的），
 * 点中后下载字体，把 .ttf 复制到模块的 text_font_path 并通知模块
 */
public final class DiyFontPanel extends ToolView {
	private static final String CLASS_ID = "13";
	private static final int PAGE_SIZE = 20;

	HorizontalDoubleGridView gridView;
	FontGridAdapter adapter;
	int itemWidth;
	int itemHeight;
	View loadMoreView;
	TextView emptyTip;
	/** 列的是服务端的字体（否则是本地的） */
	boolean networkMode;
	boolean loadingMore;
	boolean noMore;
	boolean nextPageLoading;
	/** 组件id -> 是否在下载 */
	HashMap<String, Boolean> downloadingMap = new HashMap<String, Boolean>();
	/** 组件id -> 是否在复制到模块 */
	HashMap<String, Boolean> loadingMap = new HashMap<String, Boolean>();
	private RelativeLayout view;
	private ArrayList list;

	public DiyFontPanel(ResourceInfo resourceInfo, SelectionCallback callback, Context context) {
		super(resourceInfo, callback, context);
		itemWidth = ConvertUtils.dipToPx(getContext(), 80.0F);
		itemHeight = ConvertUtils.dipToPx(getContext(), 40.0F);
		view = new RelativeLayout(getContext());
		gridView = new HorizontalDoubleGridView(getContext());
		gridView.setListener(new FontItemListener(this));
		view.addView(gridView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight));

		TextView more = new TextView(getContext());
		more.setText("加载中…");
		more.setTextColor(Color.WHITE);
		more.setVisibility(View.GONE);
		RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, itemHeight);
		moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		more.setGravity(Gravity.CENTER_VERTICAL);
		view.addView(more, moreParams);
		loadMoreView = more;

		emptyTip = new TextView(getContext());
		emptyTip.setTextColor(Color.WHITE);
		emptyTip.setVisibility(View.GONE);
		emptyTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyTip.setVisibility(View.GONE);
				load();
			}
		});
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, itemHeight);
		tipParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyTip.setGravity(Gravity.CENTER);
		view.addView(emptyTip, tipParams);

		load();
	}

	private void load() {
		networkMode = ConvertUtils.isNetworkAvailable(getContext());
		noMore = false;
		if (networkMode) {
			list = AssemblyCache.getInstance().getAssemblies(CLASS_ID);
			adapter = new FontGridAdapter(this, getContext(), list);
			if (list.size() == 0) {
				AssemblyManager.getInstance()
						.loadPreviewByClassId(getContext(), CLASS_ID, 1, PAGE_SIZE,
								new NetLoadListener(this, list));
			} else {
				gridView.setupGrid(adapter, itemWidth, itemHeight, 1);
			}
		} else {
			list = AssemblyCache.getInstance().getLocalAssemblies(CLASS_ID);
			adapter = new FontGridAdapter(this, getContext(), list);
			adapter.disableLoadMore();
			noMore = true;
			AssemblyManager.getInstance()
					.loadResourceById(CLASS_ID, getContext(), new LocalLoadListener(this, list));
		}
	}

	/**
	 * 滑到底：取下一页
	 */
	void loadNextPage() {
		if (!networkMode) {
			return;
		}
		setNextPageLoading(true);
		int page = list.size() / PAGE_SIZE + 1;
		AssemblyManager.getInstance()
				.loadPreviewByClassId(getContext(), CLASS_ID, page, PAGE_SIZE,
						new NextPageLoadListener(this, list));
	}

	void setNextPageLoading(boolean loading) {
		loadingMore = loading;
		loadMoreView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	/**
	 * 下载字体，下载完成后复制到模块
	 */
	void startDownload(ScreenAssembly assembly) {
		downloadingMap.put(assembly.getId(), true);
		gridView.refresh();
		AssemblyManager.getInstance()
				.loadResource(getContext(), assembly,
						new FontDownloadListener(this, assembly, new FontRefreshHandler(this)));
	}

	/**
	 * 用手机网络下载前提醒一次
	 */
	void showNetJudge(ScreenAssembly assembly, SharedPreferences prefs) {
		new NetJudgeDialog(this, getContext(), "提示", "下载字体会消耗流量，是否继续？",
				"下载", "取消", "不再提醒", prefs, assembly).show();
	}

	/**
	 * 把下载好的字体复制到模块的字体文件
	 */
	void downloadFont(DownloadCallback callback, ScreenAssembly assembly) {
		new FontFileCopyThread(this, callback, new DownloadStartHandler(this, assembly, callback),
				assembly, new DownloadHandler(this, callback, assembly)).start();
	}

	/**
	 * 字体已复制好：通知模块换字体
	 */
	void hideProgress() {
		notifyChanged();
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void initToolType() {
		setToolType(51);
	}

	@Override
	public int getToolHeight() {
		return itemHeight;
	}

	@Override
	public void release() {
		if (adapter != null) {
			adapter.clearCache();
		}
		gridView = null;
	}
}
