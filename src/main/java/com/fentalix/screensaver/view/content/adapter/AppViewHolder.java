/*
 * Caches an app row's icon and checkbox views; AppListAdapter stores it as the row view's tag.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * ViewHolder of application list adapter
 * */
public final class AppViewHolder {
	
	public AppViewHolder(AppListAdapter adapter) {
		
	}

	public ImageView icon;
	public CheckBox checkBox;
}
