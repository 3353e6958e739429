/*
 * Backs a list view of installed-app icons with checkboxes, showing one page of twenty apps taken
 * from the full list. Each row's checked state is read from the supplied package list. Clicks go
 * through AppCheckClickListener to the registered AppCheckListener.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends ArrayAdapter {

	/**
	 * Package names shown as checked; this list is read on every bind.
	 */
	private List checkedPackages;
	private int pageSize;
	private PackageManager packageManager;
	private Context context;
	/**
	 * The current page's slice of the app list; positions index into this slice, not into the full
	 * list.
	 */
	private List apps;
	/**
	 * Package-visible so AppCheckClickListener can reach it; may be null.
	 */
	AppCheckListener listener;

	public AppListAdapter(Context context, int apply, int page, List appList,
			List checkedPackages) {
		// The full list goes to the superclass, but getCount and getItem are overridden to use
		// only the page slice.
		super(context, 0, appList);
		this.context = context;
		this.pageSize = 20;
		// Page bounds: page 2 gives startPos 40 and endPos 60. The loop also stops at the list
		// size, so the last page may be short or empty.
		int startPos = this.pageSize * page;
		int endPos = startPos + this.pageSize;
		this.packageManager = this.context.getPackageManager();
		this.apps = new ArrayList();
		this.checkedPackages = checkedPackages;
		for (int i = startPos; i < appList.size() && i < endPos; i++) {
			this.apps.add((ApplicationInfo) appList.get(i));
		}
	}

	public final ApplicationInfo getAppInfo(int position) {
		return (ApplicationInfo) this.apps.get(position);
	}

	public final void setListener(AppCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return this.apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return getAppInfo(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		AppViewHolder holder;

		if (view == null) {
			holder = new AppViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(
					ResourceUtil.getLayoutId(context, "layout_icon_item_selector"),
					null);

			view.findViewById(ResourceUtil.getViewId(context,
					"icon_item_selector_layout"));
			holder.checkBox = (CheckBox) view.findViewById(ResourceUtil.getViewId(
					context, "icon_item_selector_checkbox"));
			holder.icon = (ImageView) view.findViewById(ResourceUtil.getViewId(
					context, "icon_item_selector_image"));

			view.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			view.setTag(holder);

		} else {
			holder = (AppViewHolder) view.getTag();
		}
		// The check state is set on every bind because recycled views still carry the previous
		// row's state.
		String packageName = getAppInfo(position).packageName;
		if (this.checkedPackages.contains(packageName)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.icon.setImageDrawable(getAppInfo(position).loadIcon(
				this.packageManager));

		view.setOnClickListener(new AppCheckClickListener(this, position));

		return view;
	}
}
