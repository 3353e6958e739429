package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;

import java.util.List;

/**
 * 详情页画廊: 主题的大预览图. 主题列表来自网络且还有下一页时, 末尾多一项"正在加载"的占位.
 */
public final class GalleryAdapter extends android.widget.ArrayAdapter<CommonResource> {
	private boolean placeholder;
	private boolean showImages = true;
	private int itemWidth;
	private int itemHeight;

	public GalleryAdapter(Context context, int resource, boolean fromNet, List<CommonResource> list) {
		super(context, resource, list);
		this.placeholder = fromNet;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		itemHeight = metrics.heightPixels - ConvertUtils.dipToPx(context, 135.0F) - 38;
		itemWidth = itemHeight * metrics.widthPixels / metrics.heightPixels;
	}

	/**
	 * @return 末尾是否有加载下一页的占位项
	 */
	public final boolean hasPlaceholder() {
		return placeholder;
	}

	/**
	 * 已没有下一页, 去掉占位项
	 */
	public final void markNoMore() {
		placeholder = false;
	}

	/**
	 * @param showImages
	 *            是否下载大预览图(非wifi时可由设置关掉), 否则只显示小图
	 */
	public final void setShowImages(boolean showImages) {
		this.showImages = showImages;
	}

	@Override
	public int getCount() {
		return super.getCount() + (placeholder ? 1 : 0);
	}

	@Override
	public CommonResource getItem(int position) {
		if (position < super.getCount()) {
			return super.getItem(position);
		}
		return null;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			FrameLayout layout = new FrameLayout(getContext());
			layout.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
			GalleryHolder holder = new GalleryHolder();
			holder.imageView = new ImageView(getContext());
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			layout.addView(holder.imageView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			ProgressBar progress = new ProgressBar(getContext());
			layout.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			layout.setTag(holder);
			view = layout;
		}
		GalleryHolder holder = (GalleryHolder) view.getTag();
		View progress = ((ViewGroup) view).getChildAt(1);
		CommonResource resource = getItem(position);
		if (resource == null) {
			holder.imageView.setImageBitmap(null);
			progress.setVisibility(View.VISIBLE);
		} else {
			Bitmap bitmap = ContentManager.getInstance(getContext()).getBitmapWithFlag(resource, itemWidth,
					itemHeight, showImages);
			holder.imageView.setImageBitmap(bitmap);
			progress.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
		}
		return view;
	}
}
