/*
 * List adapter over the entrance view's visibleEntries, building one EntranceItemView per row with
 * the view's listener. The count and items are read live from that list. After the list is
 * replaced, a new adapter is set, as the refresh handler does.
 */
package com.fentalix.entrance.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;

final class EntranceAdapter extends BaseAdapter {
	private EntranceView view;

	public EntranceAdapter(EntranceView view) {
		this.view = view;
	}

	@Override
	public final int getCount() {
		return this.view.visibleEntries.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.view.visibleEntries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is built only when no recycled view is passed in; a convertView that is passed in
		// is returned unchanged.
		if(convertView == null){
			final Entry entry = (Entry) this.view.visibleEntries.get(position);
			convertView = new EntranceItemView(this.view.getContext(), entry, this.view.listener).takeView();
		} 
		return convertView;
	}

}
