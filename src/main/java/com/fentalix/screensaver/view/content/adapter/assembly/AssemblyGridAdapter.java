package com.fentalix.screensaver.view.content.adapter.assembly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.BitmapListener;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;

/**
 * 组件网格: 每行 columnCount 格, 每格是组件缩略图和名称.
 * 前面可有固定格: 自制格(文字) 和推荐组件, 之后是列表中的组件.
 * 缩略图在列表停止滚动时才加载, 加载好后刷新.
 */
public abstract class AssemblyGridAdapter extends AssemblyAdapter implements BitmapListener {
	private HashSet<String> pendingIds = new HashSet<String>();

	public AssemblyGridAdapter(Context context, ScreenAssembly recommendAssembly, List assemblies, int columnCount) {
		super(context, recommendAssembly, assemblies, columnCount);
		int spacing = ConvertUtils.dipToPx(context, 5.0F);
		setItemWidth((getScreenWidth() - spacing * (columnCount + 1)) / columnCount);
		setItemHeight(getItemWidth() * 4 / 3);
	}

	/**
	 * @return 自制格的文字, 没有自制格时为null
	 */
	protected abstract String getOwnText();

	/**
	 * @return 列表组件之前的固定格数
	 */
	protected int getLeadingCount() {
		int count = getOwnText() == null ? 0 : 1;
		if (getRecommendAssembly() != null) {
			count++;
		}
		return count;
	}

	@Override
	public int getCount() {
		int cells = getLeadingCount() + super.getCount();
		if (isPartialRowAllowed() || cells < getColumnCount()) {
			return (cells + getColumnCount() - 1) / getColumnCount();
		}
		return cells / getColumnCount();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			int margin = (getScreenWidth() - getItemWidth() * getColumnCount()) / (getColumnCount() * 2);
			for (int i = 0; i < getColumnCount(); i++) {
				FrameLayout cell = new FrameLayout(getContext());
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				TextView name = new TextView(getContext());
				name.setGravity(Gravity.CENTER);
				name.setTextColor(Color.WHITE);
				name.setBackgroundColor(0x80000000);
				cell.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getItemWidth(), getItemHeight());
				params.setMargins(margin, margin, margin, margin);
				row.addView(cell, params);
			}
			view = row;
		}
		ViewGroup row = (ViewGroup) view;
		for (int i = 0; i < getColumnCount(); i++) {
			bindCell((ViewGroup) row.getChildAt(i), position * getColumnCount() + i);
		}
		return view;
	}

	private void bindCell(ViewGroup cell, int index) {
		ImageView image = (ImageView) cell.getChildAt(0);
		TextView name = (TextView) cell.getChildAt(1);
		ScreenAssembly assembly;
		int ownCount = getOwnText() == null ? 0 : 1;
		if (index < ownCount) {
			cell.setVisibility(View.VISIBLE);
			image.setImageBitmap(null);
			name.setText(getOwnText());
			return;
		} else if (index < getLeadingCount()) {
			assembly = getRecommendAssembly();
		} else if (index - getLeadingCount() < super.getCount()) {
			assembly = (ScreenAssembly) getItem(index - getLeadingCount());
		} else {
			cell.setVisibility(View.INVISIBLE);
			return;
		}
		cell.setVisibility(View.VISIBLE);
		name.setText(assembly.getResourceName());
		image.setImageBitmap(getThumbnail(assembly));
	}

	private Bitmap getThumbnail(ScreenAssembly assembly) {
		SoftReference reference = (SoftReference) bitmapCache.get(assembly.getId());
		if (reference != null && reference.get() != null && !((Bitmap) reference.get()).isRecycled()) {
			return (Bitmap) reference.get();
		}
		if (!isScrolling() && !pendingIds.contains(assembly.getId())) {
			pendingIds.add(assembly.getId());
			assembly.getAssemblySmallPre(getContext(), this, getItemWidth(), getItemHeight());
		}
		return null;
	}

	// 缩略图加载好(键为组件id)
	@Override
	public void onBitmapLoaded(String id, Bitmap bitmap) {
		pendingIds.remove(id);
		if (bitmap != null) {
			bitmapCache.put(id, new SoftReference<Bitmap>(bitmap));
			notifyDataSetChanged();
		}
	}

	@Override
	public void release() {
		pendingIds.clear();
		super.release();
	}
}
