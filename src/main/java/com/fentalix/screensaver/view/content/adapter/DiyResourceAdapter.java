/*
 * Lays DIY resources out in rows of up to three. Each slot has an image preview, a title and a
 * delete button. Previews load through the AsyncImageAdapter base via fetchImage, keyed by
 * resource path, and return through DiyBitmapCallback. Delete buttons appear only in edit mode and
 * report through DiyResourceClickListener to the registered DiyResourceListener.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.AsyncImageAdapter;

import java.util.List;

public final class DiyResourceAdapter extends AsyncImageAdapter {

	private int columns = 3;
	/**
	 * Preview size requested for each thumbnail, derived from the screen width.
	 */
	private int itemWidth, itemHeight;
	private int screenWidth;
	private boolean editMode;
	/**
	 * Package-visible so DiyResourceClickListener can reach it.
	 */
	DiyResourceListener listener;

	public DiyResourceAdapter(Context context, int apply, int columns,
			List list) {
		super(context, 0, list);
		this.columns = columns;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService("window"))
				.getDefaultDisplay().getMetrics(displayMetrics);
		this.screenWidth = displayMetrics.widthPixels;
		// Width is the screen width less 20dp of margin, split three ways: on a 1080px screen at
		// density 3, (1080 - 60) / 3 = 340.
		this.itemWidth = (this.screenWidth - ConvertUtils.dipToPx(getContext(), 20.0F)) / 3;
		// Height is five ninths of the same span less 5dp: at density 3, 1020 * 5 / 9 = 566, minus
		// 15 gives 551.
		this.itemHeight = (this.screenWidth - ConvertUtils.dipToPx(getContext(), 20.0F)) * 5
				/ 9 - ConvertUtils.dipToPx(getContext(), 5.0F);
	}

	/**
	 * Shows the delete button and binds it to this resource only in edit mode; otherwise it is
	 * hidden and takes no layout space.
	 */
	private void bindDeleteButton(View view, CommonResource resource) {
		if (this.editMode == true) {
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new DiyResourceClickListener(this, resource));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The flag is read only in getView, so the caller must refresh the list for visible rows to
	 * change.
	 */
	public final void enableEditMode() {
		this.editMode = true;
	}

	public final void setListener(DiyResourceListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void fetchImage(Object d) {
		// Requests a small screen preview sized itemWidth by itemHeight; the callback caches the
		// result under this resource.
		DiyBitmapCallback imageCallback = new DiyBitmapCallback(this, d);
		((CommonResource) d).getScreenSmallPre(getContext(), imageCallback,
				this.itemWidth, this.itemHeight);
	}

	@Override
	protected final String buildKey(Object d) {
		return ((CommonResource) d).getResourcePath();
	}

	public final void disableEditMode() {
		this.editMode = false;
	}

	public final boolean isEditMode() {
		return this.editMode;
	}

	@Override
	public final int getCount() {
		// Counts rows, not items, rounding up: 7 items in 3 columns give 2 + 1 = 3 rows, and 6
		// items give 2.
		if (super.getCount() % this.columns != 0) {
			return super.getCount() / this.columns + 1;
		} else {
			return super.getCount() / this.columns;
		}
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(), "layout_diy_resource_item"),
					null);

			DiyViewHolder holder = new DiyViewHolder(this);
			view.findViewById(ResourceUtil.getViewId(getContext(),
					"diyres_layout1"));
			holder.image1 = (ImageView) view.findViewById(
					ResourceUtil.getViewId(getContext(), "diyres_image1"));
			holder.title1 = (TextView) view.findViewById(
					ResourceUtil.getViewId(getContext(), "diyres_destext1"));
			holder.deleteButton1 = (ImageView) view
					.findViewById(ResourceUtil.getViewId(getContext(),
							"diyres_item_delete1"));

			holder.layout2 = (RelativeLayout) view
					.findViewById(ResourceUtil.getViewId(getContext(),
							"diyres_layout2"));
			holder.image2 = (ImageView) view.findViewById(
					ResourceUtil.getViewId(getContext(), "diyres_image2"));
			view.findViewById(
					ResourceUtil.getViewId(getContext(), "diyres_destext1"));
			holder.deleteButton2 = (ImageView) view
					.findViewById(ResourceUtil.getViewId(getContext(),
							"diyres_item_delete2"));

			holder.layout3 = (RelativeLayout) view
					.findViewById(ResourceUtil.getViewId(getContext(),
							"diyres_layout3"));
			holder.image3 = (ImageView) view.findViewById(
					ResourceUtil.getViewId(getContext(), "diyres_image3"));
			view.findViewById(
					ResourceUtil.getViewId(getContext(), "diyres_destext1"));
			holder.deleteButton3 = (ImageView) view
					.findViewById(ResourceUtil.getViewId(getContext(),
							"diyres_item_delete3"));

			// Row height uses the same formula as itemHeight, so one row fits one preview.
			view.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (this.screenWidth - ConvertUtils
							.dipToPx(getContext(), 20.0F)) * 5 / 9
							- ConvertUtils.dipToPx(getContext(), 5.0F)));

			view.setTag(holder);

		}

		// The holder comes from the tag whether the view is new or recycled.
		DiyViewHolder holder = (DiyViewHolder) view.getTag();

		// Row position maps to the first item of that row: row 2 in three columns starts at item
		// 6.
		CommonResource diy1 = (CommonResource) getItem(columns * position);

		loadImage(holder.image1, diy1);
		bindDeleteButton(holder.deleteButton1, diy1);
		String title = diy1.getResourceTitle();
		if (title.equals("DIY")) {
			holder.title1.setText(title);
		} else {
			holder.title1.setText("DIY");
		}

		// When the row's first item is the last item, the other two slots are made INVISIBLE, so
		// they keep their layout space.
		if (super.getCount() == columns * position + 1) {
			holder.layout2.setVisibility(View.INVISIBLE);
			holder.layout3.setVisibility(View.INVISIBLE);
		} else {

			holder.layout2.setVisibility(View.VISIBLE);
			CommonResource diy2 = (CommonResource) getItem(columns * position + 1);

			loadImage(holder.image2, diy2);
			bindDeleteButton(holder.deleteButton2, diy2);
			String title2 = diy2.getResourceTitle();
			if (title.equals("DIY")) {
				holder.title1.setText(title2);
			} else {
				holder.title1.setText("DIY");
			}

			// With exactly two items in this row, only the third slot is hidden: for 8 items, row
			// 2 starts at 6 and the count equals 6 + 2.
			if (super.getCount() == columns * position + 2) {
				holder.layout3.setVisibility(View.INVISIBLE);
			} else {
				holder.layout3.setVisibility(View.VISIBLE);
				CommonResource diy3 = (CommonResource) getItem(columns
						* position + 2);

				loadImage(holder.image3, diy3);
				bindDeleteButton(holder.deleteButton3, diy3);
				String title3 = diy3.getResourceTitle();
				if (title.equals("DIY")) {
					holder.title1.setText(title3);
				} else {
					holder.title1.setText("DIY");
				}
			}
		}
		return view;
	}
}
