package com.fentalix.da.wrapper;

import android.view.View;

/**
 * 持有一个视图的引用
 * 
 */
public final class ViewHolder {
	// 持有的view
	private View view = null;

	/**
	 * 获得持有的view
	 * 
	 * @return 持有的view
	 */
	public View getView() {
		// Returns null until setView is called.
		return view;
	}

	/**
	 * 设置持有的视图
	 * 
	 * @param v
	 *            ：拿来的视图
	 */
	public void setView(View v) {
		// Replaces any earlier view; passing null clears the holder.
		this.view = v;
	}
}
