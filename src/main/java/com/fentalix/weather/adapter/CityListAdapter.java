/*
 * Shows the list given to setCities, each element a NamePair, as inflated grid-item views whose
 * text is the pair's first value. getItem and getItemId both return the position itself, and each
 * getView call inflates a new row.
 */
package com.fentalix.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.model.NamePair;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class CityListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List cities;

	public CityListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}

	/**
	 * Call this before the adapter is shown, because getCount calls size() on this list and throws
	 * on null.
	 */
	public final void setCities(List cities) {
		this.cities = cities;
	}

	@Override
	public final int getCount() {
		return cities.size();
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The layout and view ids come from ResourceUtil, which is given the resource names as
		// strings.
		LinearLayout ll = (LinearLayout) inflater.inflate(
				ResourceUtil.getLayoutId(context, "setting_griditem_city"), null);
		TextView tv = (TextView) ll.findViewById(ResourceUtil.getViewId(context,
				"griditem_city_name"));
		NamePair np = (NamePair) cities.get(position);
		tv.setText(np.getFirst());
		return ll;
	}
}
