package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题列表: 每行3个缩略图(ResultViewHolder), 可在列表末尾加一行入口广告.
 */
public final class ClassAdapter extends BaseAdapter {
	public static final int ITEM_COUNT_IN_ROW = 3;

	private Context context;
	private List<CommonResource> resources;
	private int screenWidth;
	private int screenHeight;
	private int itemSpacing = 0;
	private View entryView;
	private TextView indexView;
	private boolean stopped = false;
	private ArrayList<ResultViewHolder> holders = new ArrayList<ResultViewHolder>();

	public ClassAdapter(Context context, int screenWidth, int screenHeight, List<CommonResource> resources) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.resources = resources;
	}

	/**
	 * 开始加载缩略图
	 */
	public final void init() {
		stopped = false;
	}

	public final void setItemSpacing(int spacing) {
		itemSpacing = spacing;
	}

	/**
	 * 在列表末尾加一行入口
	 */
	public final void addEntryView(EntranceItemView itemView, Entry entry) {
		if (itemView.toolMissing) {
			return;
		}
		FrameLayout layout = new FrameLayout(context);
		layout.addView(itemView.takeView(), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		indexView = new TextView(context);
		indexView.setVisibility(View.GONE);
		FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		indexParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layout.addView(indexView, indexParams);
		entryView = layout;
	}

	/**
	 * 入口行上显示的序号
	 */
	public final void setIndexText(String text) {
		if (indexView != null && text != null) {
			indexView.setText(text);
			indexView.setVisibility(View.VISIBLE);
		}
	}

	private int getRowCount() {
		return (resources.size() + ITEM_COUNT_IN_ROW - 1) / ITEM_COUNT_IN_ROW;
	}

	@Override
	public int getCount() {
		return getRowCount() + (entryView == null ? 0 : 1);
	}

	@Override
	public Object getItem(int position) {
		if (position < getRowCount()) {
			return resources.get(position * ITEM_COUNT_IN_ROW);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < getRowCount() ? 0 : 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (position >= getRowCount()) {
			return entryView;
		}
		int itemWidth = (screenWidth - itemSpacing * (ITEM_COUNT_IN_ROW + 1)) / ITEM_COUNT_IN_ROW;
		int itemHeight = itemWidth * screenHeight / screenWidth;
		if (view == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(itemSpacing / 2, itemSpacing / 2, itemSpacing / 2, itemSpacing / 2);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			ResultViewHolder holder = new ResultViewHolder();
			holder.image1 = addImage(row, itemWidth, itemHeight);
			holder.image2 = addImage(row, itemWidth, itemHeight);
			holder.image3 = addImage(row, itemWidth, itemHeight);
			row.setTag(holder);
			holders.add(holder);
			view = row;
		}
		ResultViewHolder holder = (ResultViewHolder) view.getTag();
		int first = position * ITEM_COUNT_IN_ROW;
		bindImage(holder.image1, first, itemWidth, itemHeight);
		bindImage(holder.image2, first + 1, itemWidth, itemHeight);
		bindImage(holder.image3, first + 2, itemWidth, itemHeight);
		return view;
	}

	private ImageView addImage(LinearLayout row, int width, int height) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(itemSpacing / 2, 0, itemSpacing / 2, 0);
		row.addView(image, params);
		return image;
	}

	// 缩略图还没下载好时先空着, 下好后(screen_s_preview_loaded)界面会刷新列表
	private void bindImage(ImageView image, int index, int width, int height) {
		if (index >= resources.size()) {
			image.setVisibility(View.INVISIBLE);
			return;
		}
		image.setVisibility(View.VISIBLE);
		Bitmap bitmap = null;
		if (!stopped) {
			bitmap = ContentManager.getInstance(context).getBitmap(resources.get(index), width, height);
		}
		Bitmap old = (Bitmap) image.getTag();
		image.setImageBitmap(bitmap);
		image.setTag(bitmap);
		if (old != null && old != bitmap && !old.isRecycled()) {
			old.recycle();
		}
	}

	private void recycleImage(ImageView image) {
		Bitmap old = (Bitmap) image.getTag();
		image.setImageBitmap(null);
		image.setTag(null);
		if (old != null && !old.isRecycled()) {
			old.recycle();
		}
	}

	/**
	 * 界面不可见时释放显示中的缩略图, 回到界面刷新列表时重新加载
	 */
	public final void pause() {
		for (ResultViewHolder holder : holders) {
			recycleImage(holder.image1);
			recycleImage(holder.image2);
			recycleImage(holder.image3);
		}
	}

	/** 同 pause */
	public final void pauseLoading() {
		pause();
	}

	/**
	 * 不再加载缩略图
	 */
	public final void stopLoading() {
		stopped = true;
	}

	/**
	 * 界面销毁时释放全部缩略图
	 */
	public final void release() {
		stopLoading();
		pause();
		holders.clear();
		entryView = null;
	}

	/** 同 release */
	public final void recycle() {
		release();
	}
}
