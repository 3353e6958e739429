/*
 * Fills a list with a fixed number of placeholder rows, each a spinner in a new LinearLayout. The
 * items carry no data, so getItem returns null and every id is 0.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public final class LoadingAdapter extends BaseAdapter {
	private int count;
	private Context context;

	public LoadingAdapter(int entryCount, Context c) {
		this.count = entryCount;
		this.context = c;
	}

	@Override
	public final int getCount() {
		return this.count;
	}

	@Override
	public final Object getItem(int n) {
		return null;
	}

	@Override
	public final long getItemId(int n) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout frame = new LinearLayout(this.context);
		// -2 is LayoutParams.WRAP_CONTENT, used here and for the spinner.
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(-2, -2);
		ProgressBar progressBar = new ProgressBar(this.context);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		frame.addView(progressBar);
		return frame;
	}
}
