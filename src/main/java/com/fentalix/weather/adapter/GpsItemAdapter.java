/*
 * An adapter with exactly one row. getItem returns a string resource looked up through
 * ResourceUtil, getItemId is always 0, and getView inflates a fixed layout once, then returns
 * convertView when one is passed.
 */
package com.fentalix.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.tool.ResourceUtil;

public final class GpsItemAdapter extends BaseAdapter {
	private Context context;
	
	public GpsItemAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return 1;
	}
	
	@Override
	public final Object getItem(int position) {
		return context.getResources()
				.getString(ResourceUtil.getStringId(this.context, "locale_city"));
	}
	
	@Override
	public final long getItemId(int position) {
		return 0L;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A reused view needs no rebinding, because the row shows only the fixed layout.
		if (view == null)
			view = LayoutInflater.from(this.context).inflate(
					ResourceUtil.getLayoutId(this.context, "setting_gps"), null);
		return view;
	}
}
