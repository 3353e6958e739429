/*
 * Shows one image per screen group, each cell sized to the given width and height. Bitmaps come
 * from ContentManager, and each bind passes a HomeIconLoadCallback. When a file is ready, that
 * callback calls the listener's onRefresh so the grid can bind again.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class HomeIconAdapter extends ArrayAdapter {

	private int itemWidth, itemHeight;
	/**
	 * Non-zero marks a refresh waiting for HomeRefreshHandler, which clears it before notifying.
	 */
	int pendingRefresh = 0;
	/**
	 * Package-visible so HomeIconLoadCallback can reach it; may be null.
	 */
	HomeIconListener listener;

	public HomeIconAdapter(Context context, int itemWidth, int itemHeight,
			List list) {
		super(context, 0, list);
		new HomeRefreshHandler(this);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	public final void setListener(HomeIconListener listener) {
		this.listener = listener;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(), "layout_home_icon"), null);
			// Layout params are set only on inflation, giving every cell the fixed item size.
			view.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth,
					this.itemHeight));
			HomeIconViewHolder viewHolder = new HomeIconViewHolder(this);

			ImageView imageView = (ImageView) view.findViewById(ResourceUtil
					.getViewId(getContext(), "home_icon_image"));
			viewHolder.imageView = imageView;
			view.setTag(viewHolder);
		}
		HomeIconViewHolder viewHolder = (HomeIconViewHolder) view.getTag();
		ScreenGroup screenGroup = (ScreenGroup) getItem(i);
		ContentManager manager = ContentManager.getInstance(getContext());
		// The returned bitmap is shown at once; a new callback on each bind reports when the file
		// is ready.
		Bitmap bitmap = manager.getGroupBitmap(screenGroup, this.itemWidth,
				this.itemHeight, new HomeIconLoadCallback(this));
		viewHolder.imageView.setImageBitmap(bitmap);
		return view;
	}
}
