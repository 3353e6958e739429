/*
 * Adapts font assemblies to grid cells that show a preview, a download-progress label and a
 * loading spinner, driven by the panel's downloadingMap and loadingMap. Previews load
 * asynchronously through BitmapLoadCallback into a soft-referenced cache keyed by assembly id, and
 * each completed load redraws the grid. While showLoadMore is set, one extra trailing cell shows
 * the load-more view instead of an item.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.BitmapListener;
import com.fentalix.tool.ResourceUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FontGridAdapter extends ArrayAdapter<ScreenAssembly> {
	/**
	 * Soft references let the VM reclaim previews under memory pressure; getView reloads any
	 * preview whose reference was cleared or whose bitmap was recycled.
	 */
	HashMap<String, SoftReference<Bitmap>> bitmapCache;
	/**
	 * Starts true; once disableLoadMore clears it, nothing here sets it back.
	 */
	private boolean showLoadMore;
	DiyFontPanel panel;

	public FontGridAdapter(DiyFontPanel panel, Context context,
			List<ScreenAssembly> assembly) {
		super(context, 0, assembly);
		showLoadMore = true;
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
		this.panel = panel;
	}

	private void loadPreview(int position) {
		BitmapListener l = new BitmapLoadCallback(this);
		ScreenAssembly item = getItem(position);
		// The preview is requested at the panel's item size and arrives later through
		// BitmapLoadCallback.
		item.getAssemblySmallPre(getContext(), l, panel.itemWidth, panel.itemHeight);
	}

	// 禁止显示没有更多后出现加载试图
	public void disableLoadMore() {
		showLoadMore = false;
	}

	public void clearCache() {
		// Recycles every cached bitmap that is still alive before clearing the map, so views
		// showing those bitmaps must not be drawn with them afterwards.
		for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
			SoftReference<Bitmap> ref = entry.getValue();
			if (ref.get() != null && !ref.get().isRecycled()) {
				ref.get().recycle();
			}
		}
		bitmapCache.clear();
	}

	@Override
	public int getCount() {
		// Example: 5 items give 6 cells while showLoadMore is set, and position 5 is the load-more
		// cell.
		return showLoadMore ? super.getCount() + 1 : super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontGridViewHolder holder;
		// Views are looked up once per inflated cell and kept in the holder tag; the spinner's
		// animation starts on each new cell's first draw.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(),
							"layout_diy_textfont_gridview_item"), null);
			holder = new FontGridViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(ResourceUtil
					.getViewId(getContext(), "diy_textfont_item_image"));
			holder.loadMoreView = (TextView) convertView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"diy_textfont_item_loadmore"));
			holder.loadText = (TextView) convertView.findViewById(ResourceUtil
					.getViewId(getContext(), "diy_text_font_loadtext"));
			holder.loadImage = (ImageView) convertView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"diy_text_font_load"));
			ViewTreeObserver observer = holder.loadImage
					.getViewTreeObserver();
			observer.addOnPreDrawListener(new AnimationPreDrawListener(this, holder.loadImage));
			convertView.setTag(holder);
		} else {
			holder = (FontGridViewHolder) convertView.getTag();
		}
		// The extra cell has no item, so it must be caught here before getItem is called with its
		// position.
		if (showLoadMore && position == getCount() - 1) {
			holder.image.setVisibility(View.GONE);
			holder.loadMoreView.setVisibility(View.VISIBLE);
		} else {
			String id = getItem(position).getId();
			// 设置进度条，显示进度
			if (panel.downloadingMap.get(id) != null
					&& panel.downloadingMap.get(id)) {
				// Alpha 127 dims the preview while downloading; the progress string is parsed as a
				// whole-number percentage, a missing value counts as 0, and a non-numeric one
				// throws NumberFormatException.
				holder.image.setAlpha(127);
				int progress = getItem(position).getProgress() != null ? Integer
						.parseInt(getItem(position).getProgress()) : 0;
				holder.loadText.setVisibility(View.VISIBLE);
				holder.loadText.setText(progress + "%");
			} else {
				holder.image.setAlpha(255);
				holder.loadText.setVisibility(View.GONE);
			}
			// 设置加载动画
			if (panel.loadingMap.get(id) != null && panel.loadingMap.get(id)) {
				holder.loadImage.setVisibility(View.VISIBLE);
			} else {
				holder.loadImage.setVisibility(View.GONE);
			}
			// 设置图片
			// 异步调起显示
			if (bitmapCache.get(id) != null) {
				Bitmap bitmap = bitmapCache.get(id).get();
				if (bitmap != null && !bitmap.isRecycled()) {
					holder.image.setImageBitmap(bitmap);
				} else {
					loadPreview(position);
				}
			} else {
				loadPreview(position);
			}
			// Visibility is reset here because a reused view may last have been the load-more
			// cell.
			holder.image.setVisibility(View.VISIBLE);
			holder.loadMoreView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
