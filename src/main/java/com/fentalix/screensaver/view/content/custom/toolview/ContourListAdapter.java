/*
 * Shows ScreenAssembly thumbnails as fixed-size list cells, with an optional loading cell after
 * the last item. Thumbnails are read from a shared map of soft references keyed by item id. On a
 * miss, the item loads a small preview, and ThumbnailLoadCallback stores it and redraws the list.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.ResourceUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public final class ContourListAdapter extends ArrayAdapter{
	
	private int itemWidth, itemHeight;
	/**
	 * While true, getCount adds one extra position for the loading cell; hideLoadingItem turns it
	 * off, and nothing here turns it back on.
	 */
	private boolean showLoadingItem = true;
	
	/**
	 * Bitmap缓存采用软引用
	 */
	HashMap bitmapCache;
	
	public ContourListAdapter(Context context, int width, int height,
			List objects, HashMap bmpCache) {
		super(context, 0, objects);
		this.itemWidth = width;
		this.itemHeight = height;
		this.bitmapCache = bmpCache;
	}
	
	public final void hideLoadingItem(){
		showLoadingItem = false;
	}
	
	@Override
	public final int getCount() {
		// For example, 3 items with the loading cell give 4 positions, and position 3 is the
		// loading cell; an empty list gives 0, not a lone loading cell.
		return super.getCount() == 0? 0 : (!showLoadingItem ? super.getCount() : super.getCount()+1);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Bitmap bp = null;
		ContourViewHolder holder;
		if (convertView == null) {
			holder = new ContourViewHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "layout_item_contour"), null);
			holder.loadingImage = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "item_contour_image_loading"));
			holder.srcImage = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "item_contour_image_src"));
			holder.loadingText = (TextView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "item_contour_text_loading"));
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ContourViewHolder) convertView.getTag();
		}
		// The last position is the loading cell; 8 and 0 are the View.GONE and View.VISIBLE
		// constants.
		if (showLoadingItem && position == getCount()-1) {
			holder.srcImage.setVisibility(8);
			holder.loadingText.setVisibility(0);
		} else {
			holder.srcImage.setVisibility(0);
			holder.loadingText.setVisibility(8);
			if (bitmapCache.get(((ScreenAssembly) getItem(position)).getId()) != null) {
				bp = (Bitmap) ((SoftReference) bitmapCache
						.get(((ScreenAssembly) getItem(position)).getId()))
						.get();
			}
			// If the entry is missing or its bitmap was reclaimed, a preview is requested at cell
			// size; the callback caches it and calls notifyDataSetChanged so this cell binds again
			// with the cached bitmap.
			if (bp == null) {
				((ScreenAssembly) getItem(position)).getAssemblySmallPre(getContext(),
						new ThumbnailLoadCallback(this), itemWidth, itemHeight);
			}
			// A null bitmap clears whatever a recycled view still showed.
			holder.srcImage.setImageBitmap(bp);
		}
		return convertView;
	}
}
