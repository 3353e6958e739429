package com.fentalix.screensaver.view.content.welcome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 引导页的页码点: 当前页用选中图, 其他页用未选中图
 */
final class GridImageAdapter extends BaseAdapter {
	private TGridView gridView;

	GridImageAdapter(TGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final int getCount() {
		return gridView.columns;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ImageView image = view == null ? new ImageView(gridView.getContext()) : (ImageView) view;
		image.setImageResource(position == gridView.selectedIndex ? gridView.selectedResId
				: gridView.unselectedResId);
		return image;
	}
}
