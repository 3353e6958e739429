package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.tool.ResourceUtil;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 本地主题网格: 正在使用的主题标出"使用中"; 选择模式(长按进入)下每项有"删除".
 */
public final class LocalWallpaperAdapter extends ArrayAdapter<CommonResource> implements View.OnClickListener {
	private static final int COLUMNS = 3;

	private WeakHashMap<String, Bitmap> imageCache;
	private int itemWidth;
	private int itemHeight;
	private String chooseId;
	private boolean selectionMode = false;

	public LocalWallpaperAdapter(Context context, List<CommonResource> list, int screenWidth, int screenHeight,
			WeakHashMap<String, Bitmap> imageCache) {
		super(context, 0, list);
		this.imageCache = imageCache;
		itemWidth = screenWidth / COLUMNS;
		itemHeight = itemWidth * screenHeight / screenWidth;
	}

	/**
	 * @param chooseId
	 *            正在使用的主题id, "-1"为随机使用
	 */
	public final void setChooseId(String chooseId) {
		this.chooseId = chooseId;
	}

	public final void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			FrameLayout layout = new FrameLayout(getContext());
			layout.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			ViewHolder holder = new ViewHolder();
			holder.previewImage = new ImageView(getContext());
			holder.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(holder.previewImage, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			holder.usingText = addLabel(layout, "使用中", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			holder.deleteText = addLabel(layout, "删除", Gravity.TOP | Gravity.RIGHT);
			holder.deleteText.setOnClickListener(this);
			layout.setTag(holder);
			view = layout;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		CommonResource resource = getItem(position);
		Bitmap bitmap = imageCache.get(resource.getResourceId());
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = ContentManager.getInstance(getContext()).getBitmap(resource, itemWidth, itemHeight);
			if (bitmap != null) {
				imageCache.put(resource.getResourceId(), bitmap);
			}
		}
		holder.previewImage.setImageBitmap(bitmap);
		holder.usingText.setVisibility(resource.getResourceId() != null
				&& resource.getResourceId().equals(chooseId) ? View.VISIBLE : View.GONE);
		holder.deleteText.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
		holder.deleteText.setTag(resource);
		return view;
	}

	private TextView addLabel(FrameLayout layout, String text, int gravity) {
		TextView label = new TextView(getContext());
		label.setText(text);
		label.setTextColor(Color.WHITE);
		label.setBackgroundColor(0x80000000);
		label.setVisibility(View.GONE);
		layout.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		return label;
	}

	// 选择模式下点"删除": 正在使用的主题不能删
	@Override
	public void onClick(View v) {
		CommonResource resource = (CommonResource) v.getTag();
		if (resource.getResourceId() != null && resource.getResourceId().equals(chooseId)) {
			Toast.makeText(getContext(), getContext().getString(
					ResourceUtil.getStringId(getContext(), "toast_del_resource_using")), Toast.LENGTH_LONG).show();
		} else {
			ContentManager.getInstance(getContext()).isResourceDownloaded(resource);
		}
	}

	/**
	 * 丢掉缓存的预览图(主题被删除后重新加载)
	 */
	public final void clearAll() {
		imageCache.clear();
	}

	/** 界面不可见, 预览图已回收: 同 clearAll */
	public final void releaseImages() {
		clearAll();
	}

	/** 界面销毁: 同 clearAll */
	public final void release() {
		clearAll();
	}
}
