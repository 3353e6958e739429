/*
 * Supplies list rows for entries. Each row shows an entry's text and its stored image, or a
 * default drawable chosen by orientation, and opens the entry through EntryManager when tapped.
 * The list is kept by reference, so later changes to it appear once the adapter is notified.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public final class EntryAdapter extends BaseAdapter {
	/**
	 * Raw list: every element must be an Entry, because getView casts without checking.
	 */
	private ArrayList entries;
	Context context;
	private boolean isLandscape;

	public EntryAdapter(ArrayList entryList, Context c) {
		this.context = c;
		this.entries = entryList;
		// Orientation is read once here, so after a rotation the fallback image stays the same
		// until a new adapter is made.
		this.isLandscape = ConvertUtils.getOrientation(this.context) == 2;
	}

	@Override
	public final int getCount() {
		return this.entries.size();
	}

	@Override
	public final Object getItem(int n) {
		return this.entries.get(n);
	}

	@Override
	public final long getItemId(int n) {
		return n;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Entry entry = (Entry) this.entries.get(position);
		// A new row is inflated on every call, and convertView is not reused.
		final View itemView = View.inflate(this.context, ResourceUtil.getLayoutId(this.context, "mobi_h_entrance_das_item"), null);
		ImageView imageView = (ImageView) itemView.findViewById(ResourceUtil.getId(this.context, "entrance_item_image"));
		TextView textView = (TextView) itemView.findViewById(ResourceUtil.getId(this.context, "entrance_item_text"));
		textView.setText(entry.getText());
		// A null from getExistImage selects one of the two default drawables, depending on
		// isLandscape.
		Bitmap iconBmp = entry.getExistImage(this.context);
		if (iconBmp != null) {
			imageView.setImageBitmap(iconBmp);
		} else if (this.isLandscape) {
			imageView.setImageDrawable(this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "gallery_item_1_bg")));
		} else {
			imageView.setImageDrawable(this.context.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "image_entrance_default_app")));
		}
		itemView.setOnClickListener(new EntryClickListener(this, entry));
		return itemView;
	}
}
