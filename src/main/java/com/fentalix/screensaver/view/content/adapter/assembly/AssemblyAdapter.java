package com.fentalix.screensaver.view.content.adapter.assembly;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.HashMap;
import java.util.List;

/**
 * 组件列表的适配器：每行 columnCount 个组件，可带一个推荐组件。<p>
 * 滚动中不加载缩略图，停下后刷新可见项；数据未加载完时不显示不满一行的最后一行。
 */
public abstract class AssemblyAdapter extends ArrayAdapter {

	/**
	 * 组件缩略图缓存，组件id -> SoftReference(Bitmap)
	 */
	protected final HashMap bitmapCache = new HashMap();

	private ScreenAssembly recommendAssembly;
	private final int columnCount;
	private int itemWidth;
	private int itemHeight;
	private boolean scrolling = false;
	private boolean partialRowAllowed = false;

	public AssemblyAdapter(Context context, ScreenAssembly recommendAssembly, List assemblies, int columnCount) {
		super(context, 0, assemblies);
		this.recommendAssembly = recommendAssembly;
		this.columnCount = columnCount;
	}

	public ScreenAssembly getRecommendAssembly() {
		return recommendAssembly;
	}

	public void setRecommendAssembly(ScreenAssembly recommendAssembly) {
		this.recommendAssembly = recommendAssembly;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getScreenWidth() {
		return ConvertUtils.getScreenWidth(getContext());
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * 列表是否在滚动，滚动中不加载缩略图
	 */
	public boolean isScrolling() {
		return scrolling;
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	/**
	 * 停止滚动后刷新可见项（加载其缩略图）
	 */
	public void refreshVisibleItems() {
		notifyDataSetChanged();
	}

	public void clearData() {
		refreshVisibleItems();
	}

	/**
	 * 是否显示不满一行的最后一行
	 */
	public boolean isPartialRowAllowed() {
		return partialRowAllowed;
	}

	/**
	 * 数据已全部加载，最后一行不满也显示
	 */
	public void finishLoading() {
		partialRowAllowed = true;
	}

	public void resetData() {
		finishLoading();
	}

	/**
	 * 释放缩略图
	 */
	public void release() {
		bitmapCache.clear();
	}
}
